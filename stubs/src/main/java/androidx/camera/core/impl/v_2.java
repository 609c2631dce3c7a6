// Stand-in for CameraX's CameraStateRegistry (camera-core is not served), under the name the
// program uses: which cameras are open, against the number the coordinator allows at once.
package androidx.camera.core.impl;

import java.util.LinkedHashSet;
import java.util.Set;

public final class v_2 {
    public final Object coordinator;
    public final int maxOpenCameras;
    public final Set<String> openCameras = new LinkedHashSet<>();

    public v_2(Object coordinator) {
        this(coordinator, 1);
    }

    public v_2(Object coordinator, int maxOpenCameras) {
        this.coordinator = coordinator;
        this.maxOpenCameras = maxOpenCameras;
    }

    /** Marks the camera open if a slot is free; false when the limit is reached. */
    public synchronized boolean tryOpen(String cameraId) {
        if (openCameras.contains(cameraId)) {
            return true;
        }
        if (openCameras.size() >= maxOpenCameras) {
            return false;
        }
        openCameras.add(cameraId);
        return true;
    }

    public synchronized void markClosed(String cameraId) {
        openCameras.remove(cameraId);
    }
}
