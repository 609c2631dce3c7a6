package app.encoding;

/**
 * Thrown when a frame cannot be turned into bytes for the socket.
 */
public class EncodeException extends Exception {
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
