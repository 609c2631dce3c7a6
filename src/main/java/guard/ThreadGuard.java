package guard;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs queued tasks one at a time; runningThread holds the thread running one, or null.
 */
public abstract class ThreadGuard {
    public final AtomicReference<Thread> runningThread = new AtomicReference<>();

    /** Starts the next queued task, if any. */
    public abstract void runNext();
}
