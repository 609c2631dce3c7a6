package app.locationclient;

/**
 * Location updates could not be started.
 */
public class LocationUpdatesException extends Exception {
    public LocationUpdatesException(String message, Throwable cause) {
        super(message, cause);
    }

    public LocationUpdatesException(String message) {
        super(message);
    }
}
