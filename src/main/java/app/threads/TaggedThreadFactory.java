package app.threads;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads through another factory; tag tells the owner the threads are made for.
 */
public final class TaggedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final int tag;

    public TaggedThreadFactory(ThreadFactory delegate, int tag) {
        this.delegate = delegate;
        this.tag = tag;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(runnable);
    }
}
