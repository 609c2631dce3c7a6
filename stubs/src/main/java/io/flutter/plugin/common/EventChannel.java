// Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel: the Dart side listens and
// cancels with the method calls "listen" and "cancel"; events go back through the messenger.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, StandardMessageCodec.INSTANCE.copy(event), null);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        messenger.send(name, new MethodChannel.ErrorReply(errorCode, errorMessage,
                                StandardMessageCodec.INSTANCE.copy(errorDetails)), null);
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, null, null);
                    }
                });
                reply.reply(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                reply.reply(null);
            } else {
                reply.reply(MethodChannel.NOT_IMPLEMENTED);
            }
        });
    }
}
