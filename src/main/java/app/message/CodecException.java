package app.message;

/**
 * A monitoring-socket frame that could not be encoded or decoded.
 */
public class CodecException extends Exception {
    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
