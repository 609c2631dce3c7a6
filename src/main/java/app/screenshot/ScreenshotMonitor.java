package app.screenshot;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that was started or resumed last, held weakly, for screenshots; nothing is
 * held until the first one comes.
 */
public class ScreenshotMonitor {
    public WeakReference activityRef = new WeakReference<>(null);
}
