package app.support;

import com.google.mlkit.vision.common.InputImage;

/**
 * Keeps the last image handed to a detector and when it came.
 */
public final class InputTracker {
    public InputImage lastImage;
    public long lastTime;

    public final void track(InputImage inputImage) {
        this.lastImage = inputImage;
        this.lastTime = android.os.SystemClock.elapsedRealtime();
    }
}
