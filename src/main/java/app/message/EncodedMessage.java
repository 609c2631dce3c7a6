package app.message;

/**
 * A monitoring-socket frame in its wire form, as the socket sends and receives it.
 */
public final class EncodedMessage {
    public final byte[] bytes;

    public EncodedMessage(byte[] bytes) {
        this.bytes = bytes;
    }
}
