// Stand-in for the Flutter embedding's io.flutter.embedding.engine.systemchannels.KeyEventChannel:
// only the handler of the framework's answer to a key event, which the program implements.
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
