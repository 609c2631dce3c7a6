package app.worker;

import java.util.concurrent.Future;

/**
 * A FutureChain waiting on inputFuture; it can be cancelled while it waits.
 */
public class DataBlock extends FutureChain {
    public Future<?> inputFuture;
    public volatile boolean cancelled;

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        Future<?> input = inputFuture;
        if (input != null) {
            input.cancel(mayInterruptIfRunning);
        }
        return true;
    }
}
