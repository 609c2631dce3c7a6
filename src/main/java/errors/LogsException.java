package errors;

/**
 * The device's logs could not be read for a logs request; the message says why.
 */
public final class LogsException extends Exception {
    public LogsException(String message) {
        super(message);
    }
}
