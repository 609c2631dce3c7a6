package app.io;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A timeout node of the watchdog queue (okio's AsyncTimeout, whose queue okio keeps private).
 * Nodes are kept in order of their deadline after the head node; CleanupThread fires the expired
 * ones and ends once the queue has stayed empty for the idle time.
 */
public abstract class PinData {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /**
     * The queue's head node; null while no watchdog runs.
     */
    public static PinData head;

    public PinData next;
    public long timeoutAt;

    /**
     * Called by the watchdog thread once the deadline has passed.
     */
    public void timedOut() {
    }
}
