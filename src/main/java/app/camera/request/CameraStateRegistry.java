/*
 * Holds the display manager in one process-wide instance, which from creates lazily.
 */
package app.camera.request;

import android.content.Context;
import android.hardware.display.DisplayManager;

/**
 * The displays the cameras' previews may go to; one per application.
 */
public final class CameraStateRegistry {
    /**
     * volatile, so the double-checked locking in from publishes a fully built instance to other
     * threads.
     */
    private static volatile CameraStateRegistry instance;

    public final DisplayManager displayManager;

    private CameraStateRegistry(Context context) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public static CameraStateRegistry from(Context context) {
        if (instance == null) {
            synchronized (CameraStateRegistry.class) {
                if (instance == null) {
                    // Built from the application context; the contexts passed on later calls are
                    // ignored once the instance exists.
                    instance = new CameraStateRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
