package app.executor;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs its pending task at most once: running and withdrawing both take the task out of pending,
 * and whichever comes first wins.
 */
public final class ScheduledRunnable implements Runnable {
    public final AtomicReference<Runnable> pending;

    public ScheduledRunnable(Runnable task) {
        this.pending = new AtomicReference<>(task);
    }

    @Override
    public void run() {
        Runnable task = pending.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
