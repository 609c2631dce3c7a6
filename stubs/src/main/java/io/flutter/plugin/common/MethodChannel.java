// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel: calls and replies pass
// through the messenger, their values through StandardMessageCodec.
package io.flutter.plugin.common;

import java.util.Arrays;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** An error reply as the Dart side sees it: code, message and details. */
    public static final class ErrorReply {
        public final String code;
        public final String message;
        public final Object details;

        public ErrorReply(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }

        @Override
        public String toString() {
            return "error " + code + ": " + message + (details == null ? "" : " " + details);
        }
    }

    /** The reply sent back for a call that nothing implements. */
    public static final Object NOT_IMPLEMENTED = new Object() {
        @Override
        public String toString() {
            return "not implemented";
        }
    };

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            try {
                handler.onMethodCall(new MethodCall(call.method, StandardMessageCodec.INSTANCE.copy(call.arguments)),
                        replyingResult(reply));
            } catch (RuntimeException e) {
                reply.reply(new ErrorReply("error", e.getMessage(), Arrays.toString(e.getStackTrace())));
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, StandardMessageCodec.INSTANCE.copy(arguments)),
                callback == null ? null : reply -> {
                    if (reply == null || reply == NOT_IMPLEMENTED) {
                        callback.notImplemented();
                    } else if (reply instanceof ErrorReply) {
                        ErrorReply e = (ErrorReply) reply;
                        callback.error(e.code, e.message, e.details);
                    } else {
                        callback.success(reply);
                    }
                });
    }

    private static Result replyingResult(final BinaryMessenger.BinaryReply reply) {
        return new Result() {
            private boolean replied;

            private void send(Object value) {
                if (replied) {
                    throw new IllegalStateException("Reply already submitted");
                }
                replied = true;
                reply.reply(value);
            }

            @Override
            public void success(Object result) {
                send(StandardMessageCodec.INSTANCE.copy(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                send(new ErrorReply(errorCode, errorMessage, StandardMessageCodec.INSTANCE.copy(errorDetails)));
            }

            @Override
            public void notImplemented() {
                send(NOT_IMPLEMENTED);
            }
        };
    }
}
