package scheduling;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A dispatcher that runs its tasks one at a time on the dispatcher underneath; a worker drains the
 * queue through nextTask.
 */
public abstract class TaskQueue extends CoroutineDispatcher {
    public final CoroutineDispatcher dispatcher;

    protected TaskQueue(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The next queued task; null, and the worker ends, when the queue is empty. */
    public abstract Runnable nextTask();
}
