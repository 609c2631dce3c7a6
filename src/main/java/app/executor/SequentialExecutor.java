package app.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.tasks.TaskDispatcher;

/**
 * Runs the tasks given to it one at a time, in order, on the threads of another executor. A drain
 * (TaskDispatcher kind 7) is handed to that executor only when the worker is idle; a drain that is
 * running picks up tasks added meanwhile.
 */
public final class SequentialExecutor implements Executor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerRunningState workerRunningState = WorkerRunningState.IDLE;
    /** How many drains have claimed the worker. */
    public long workerRunCount;
    private final Executor executor;
    private final Runnable worker = new TaskDispatcher(this, 7);

    public SequentialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (workerRunningState != WorkerRunningState.IDLE) {
                return;
            }
            workerRunningState = WorkerRunningState.QUEUED;
        }
        try {
            executor.execute(worker);
        } catch (RuntimeException | Error e) {
            // The drain was refused: the task is taken back and the worker is idle again.
            synchronized (queue) {
                queue.remove(task);
                workerRunningState = WorkerRunningState.IDLE;
            }
            throw e;
        }
    }
}
