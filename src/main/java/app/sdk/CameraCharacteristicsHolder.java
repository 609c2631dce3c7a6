/*
 * Wraps a camera's CameraCharacteristics and reads typed values from it by key.
 */
package app.sdk;

import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera's characteristics, read by key.
 */
public final class CameraCharacteristicsHolder {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /**
     * Returns what the wrapped characteristics hold for key, or null when the key is absent.
     */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
