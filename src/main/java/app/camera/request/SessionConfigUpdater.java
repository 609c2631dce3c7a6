package app.camera.request;

import java.util.concurrent.Executor;

/**
 * Updates the camera session configuration on its own executor.
 */
public final class SessionConfigUpdater {

    public final Executor executor;

    public SessionConfigUpdater(Executor executor) {
        this.executor = executor;
    }
}
