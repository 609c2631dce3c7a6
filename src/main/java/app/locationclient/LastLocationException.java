package app.locationclient;

/**
 * The last known location could not be read.
 */
public class LastLocationException extends Exception {
    public LastLocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
