/*
 * Adds a camera quirk set and a device quirk set to the session holder. The constructor takes
 * scheduler, executor, storage and handler, and reorders them into the superclass's order of
 * storage, executor, scheduler and handler.
 */
package app.camera.request;

import app.data.Storage;
import app.task.TaskExecutor;
import app.task.TaskScheduler;

import android.os.Handler;

import androidx.camera.core.impl.T_2;

/**
 * A capture session opened with the camera's and the device's workarounds on.
 */
public final class SessionHolderImpl extends SessionHolder {
    public final T_2 cameraQuirks;
    public final T_2 deviceQuirks;

    public SessionHolderImpl(TaskScheduler scheduler, TaskExecutor executor, Storage storage, Handler handler, T_2 cameraQuirks, T_2 deviceQuirks) {
        super(storage, executor, scheduler, handler);
        this.cameraQuirks = cameraQuirks;
        this.deviceQuirks = deviceQuirks;
    }
}
