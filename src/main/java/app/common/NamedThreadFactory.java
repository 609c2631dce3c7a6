package app.common;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the threads it makes; kind picks the name prefix (2: the SDK's I/O workers).
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setName(String.format(Locale.US, kind == 2 ? "cyrarix_io_%d" : "cyrarix_%d", count.getAndIncrement()));
        return thread;
    }
}
