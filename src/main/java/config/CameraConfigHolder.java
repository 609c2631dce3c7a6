package config;

import camera.CameraXContext;

/**
 * Shared holder of the current camera context.
 */
public final class CameraConfigHolder {

    public static final CameraConfigHolder INSTANCE = new CameraConfigHolder();

    public CameraXContext cameraContext;

    private CameraConfigHolder() {
    }
}
