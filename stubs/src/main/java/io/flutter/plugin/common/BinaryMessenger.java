// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine is not served
// by any registry). Messages are carried as Java values made by StandardMessageCodec, not as bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** A handler of messages sent to one channel. */
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** The answer to one message; null answers "not implemented". */
    interface BinaryReply {
        void reply(Object reply);
    }

    /** Sends a message from the platform side to the Dart side of a channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null, clears) the platform-side handler of a channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
