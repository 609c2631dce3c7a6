package app.utils;

/** The camera layer could not start: the cause says why. */
public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
