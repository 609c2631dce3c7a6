package app.executors;

import java.util.concurrent.ThreadFactory;

/**
 * Makes daemon threads of the given priority offset from normal (1: one above).
 */
public final class DefaultThreadFactory implements ThreadFactory {
    public final int priorityOffset;

    public DefaultThreadFactory(int priorityOffset) {
        this.priorityOffset = priorityOffset;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.setPriority(Math.min(Thread.MAX_PRIORITY, Thread.NORM_PRIORITY + priorityOffset));
        return thread;
    }
}
