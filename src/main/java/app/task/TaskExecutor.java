package app.task;

import java.util.concurrent.Executor;

/**
 * The executor camera work runs on, one task after another.
 */
public interface TaskExecutor extends Executor {
}
