package errors;

/**
 * Thrown by an operation that this implementation does not offer.
 */
public class NotImplementedException extends RuntimeException {
    public NotImplementedException(String message) {
        super(message);
    }
}
