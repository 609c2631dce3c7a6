package app.camera.request;

import app.data.Storage;
import app.task.TaskExecutor;
import app.task.TaskScheduler;

import android.os.Handler;

/**
 * What a capture session is opened with: the sessions store, the executor, the scheduler and the
 * handler of the camera callbacks.
 */
public class SessionHolder {
    public final Storage storage;
    public final TaskExecutor executor;
    public final TaskScheduler scheduler;
    public final Handler handler;

    public SessionHolder(Storage storage, TaskExecutor executor, TaskScheduler scheduler, Handler handler) {
        this.storage = storage;
        this.executor = executor;
        this.scheduler = scheduler;
        this.handler = handler;
    }
}
