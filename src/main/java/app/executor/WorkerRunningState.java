package app.executor;

/**
 * Where a SequentialExecutor's worker stands: IDLE with nothing to do, QUEUED once a drain has
 * been handed to the underlying executor, RUNNING while a thread drains the queue.
 */
public enum WorkerRunningState {
    IDLE,
    QUEUED,
    RUNNING
}
