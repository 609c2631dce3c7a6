/*
 * Collects typed capture-request options in insertion order.
 */
package app.sdk;

import android.hardware.camera2.CaptureRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Capture-request options gathered for a camera configuration.
 */
public final class CameraConfigRequest {
    public final Map<CaptureRequest.Key<?>, Object> options = new LinkedHashMap<>();

    /**
     * Setting a key again replaces its value but keeps its first position; returns this so calls
     * can be chained.
     */
    public <T> CameraConfigRequest setCaptureRequestOption(CaptureRequest.Key<T> key, T value) {
        options.put(key, value);
        return this;
    }
}
