package app.sdk;

/**
 * A camera operation that was cancelled before it completed.
 */
public final class CancelledOperationException extends Exception {
    public CancelledOperationException(String message) {
        super(message);
    }
}
