/*
 * Forwards dialog events to the Flutter side over a MethodChannel: each method invokes one named
 * channel method with its single argument and does not wait for a reply.
 */
package app.payment;

import io.flutter.plugin.common.MethodChannel;

public final class DialogChannel {
    /**
     * Public because SuccessNotifier calls channel methods on it directly that this class does not
     * wrap.
     */
    public final MethodChannel channel;

    public DialogChannel(MethodChannel channel) {
        this.channel = channel;
    }

    public void sendAuthProgress(String progress) {
        channel.invokeMethod("onAuthProgress", progress);
    }

    public void sendMessage(String message) {
        channel.invokeMethod("onMessage", message);
    }

    public void sendLoading(boolean isLoading) {
        channel.invokeMethod("onLoading", isLoading);
    }

    public void sendError(String error) {
        channel.invokeMethod("onError", error);
    }

    public void dismiss() {
        channel.invokeMethod("disposeDialog", true);
    }
}
