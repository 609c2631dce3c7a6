package app.camera.request;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * The displays the cameras' previews may go to; one per application.
 */
public final class CameraStateRegistry {
    private static volatile CameraStateRegistry instance;

    public final DisplayManager displayManager;

    private CameraStateRegistry(Context context) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public static CameraStateRegistry from(Context context) {
        if (instance == null) {
            synchronized (CameraStateRegistry.class) {
                if (instance == null) {
                    instance = new CameraStateRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The display with the largest area, or null when there is none. */
    public Display getMaxSizeDisplay() {
        Display best = null;
        long bestArea = -1;
        for (Display display : displayManager.getDisplays()) {
            android.graphics.Point size = new android.graphics.Point();
            display.getRealSize(size);
            long area = (long) size.x * size.y;
            if (area > bestArea) {
                bestArea = area;
                best = display;
            }
        }
        return best;
    }
}
