package app.zoom;

import android.hardware.camera2.TotalCaptureResult;

import app.cyrarix.Completer;
import app.sdk.CameraConfigRequest;

/**
 * A camera's zoom control: it sets the crop region for a zoom ratio and completes the caller once
 * a capture result shows it.
 */
public interface ResultListener {
    void onCaptureCompleted(TotalCaptureResult result);

    float getMaxDigitalZoom();

    float getMinZoomRatio();

    void applyCropRegion(CameraConfigRequest builder);

    void setZoomRatio(float zoomRatio, Completer completer);

    void reset();
}
