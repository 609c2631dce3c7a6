// Stand-in for the Flutter embedding's io.flutter.embedding.android.KeyChannelResponder: the body of
// its framework-response lambda (`a`), which passes the framework's answer to the key callback.
package io.flutter.embedding.android;

public class KeyChannelResponder {
    public static void a(KeyboardManager.Responder.OnKeyEventHandledCallback callback, boolean isEventHandled) {
        callback.onKeyEventHandled(isEventHandled);
    }
}
