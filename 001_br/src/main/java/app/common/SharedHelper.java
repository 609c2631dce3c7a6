package app.common;

/**
 * State shared by every monitoring entry point of the process.
 */
public final class SharedHelper {
    /** Whether the activity lifecycle callbacks are already registered on the application. */
    public boolean registered;
}
