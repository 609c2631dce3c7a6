package app.store;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The events kept for a session; tracker.flag is raised when the session changes.
 */
public class SessionStore {
    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        public final AtomicInteger flag = new AtomicInteger();
    }
}
