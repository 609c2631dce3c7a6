package app.cyrarix;

/**
 * A session request to the monitoring server failed: the server refused it, or it could not be
 * encoded or sent.
 */
public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }

    public SessionException(Throwable cause) {
        super(cause);
    }
}
