package app.utils;

/** A camera could not be used: the cause says why. */
public class CameraCompatException extends Exception {
    public CameraCompatException(Throwable cause) {
        super(cause);
    }
}
