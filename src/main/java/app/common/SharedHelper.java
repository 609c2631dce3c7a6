package app.common;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * State shared by every monitoring entry point of the process.
 */
public final class SharedHelper {
    /** Whether the activity lifecycle callbacks are already registered on the application. */
    public boolean registered;
    /** The lifecycle event dispatchers every activity callback is passed to. */
    public final CopyOnWriteArraySet<Object> dispatchers = new CopyOnWriteArraySet<>();
}
