package app.camera.listener;

import java.util.ArrayList;
import java.util.List;

import app.camera.compat.CameraManagerCompat;

/**
 * Coordinates the cameras of one factory: the listeners told when the set of cameras in use
 * changes.
 */
public final class CameraListenerRegistry {
    public final CameraManagerCompat cameraManager;
    public final List<Object> listeners = new ArrayList<>();

    public CameraListenerRegistry(CameraManagerCompat cameraManager) {
        this.cameraManager = cameraManager;
    }
}
