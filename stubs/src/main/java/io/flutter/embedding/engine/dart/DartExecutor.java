// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor, the engine's
// messenger. No Dart code runs here: what the Dart side would do is done through the "Dart side"
// methods below, by the start command and the tests.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    /** Messages the platform sent to a channel no Dart handler listens on, as channel and message. */
    public final List<Object[]> unhandledDartMessages = new ArrayList<>();

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = dartHandlers.get(channel);
        if (handler == null) {
            unhandledDartMessages.add(new Object[] {channel, message});
            if (callback != null) {
                callback.reply(MethodChannel.NOT_IMPLEMENTED);
            }
            return;
        }
        handler.onMessage(message, callback == null ? reply -> { } : callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    // The Dart side.

    /** Sets what the Dart side does with the messages that the platform sends on a channel. */
    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** Calls a platform method from the Dart side; the reply is a value, an ErrorReply or NOT_IMPLEMENTED. */
    public void invokeFromDart(String channel, String method, Object arguments, BinaryReply reply) {
        BinaryMessageHandler handler = platformHandlers.get(channel);
        if (handler == null) {
            reply.reply(MethodChannel.NOT_IMPLEMENTED);
            return;
        }
        handler.onMessage(new MethodCall(method, StandardMessageCodec.INSTANCE.copy(arguments)), reply);
    }
}
