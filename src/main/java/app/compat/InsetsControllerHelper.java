package app.compat;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Window-inset calls that exist only from API 30, kept apart from their callers.
 */
public abstract class InsetsControllerHelper {

    /**
     * Hidden system bars come back only for a moment, on a swipe from the edge.
     */
    public static void applyBarsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * The content is laid out under the system bars.
     */
    public static void applyWindowLayout(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
