// Stand-in for the Flutter embedding's io.flutter.embedding.android.KeyboardManager: only the
// responder's "key event handled" callback, which the program calls.
package io.flutter.embedding.android;

public class KeyboardManager {
    public interface Responder {
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
