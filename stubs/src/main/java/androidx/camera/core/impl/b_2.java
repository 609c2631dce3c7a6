// Stand-in for CameraX's CameraThreadConfig (camera-core is not served), under the name the
// program uses: the executor camera work runs on (a) and the handler camera callbacks are posted
// to (b).
package androidx.camera.core.impl;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class b_2 {
    public final Executor a;
    public final Handler b;

    public b_2(Executor cameraExecutor, Handler schedulerHandler) {
        this.a = cameraExecutor;
        this.b = schedulerHandler;
    }
}
