/*
 * Keeps one current ratio, which every built request carries, and at most one pending completer. A
 * newer setZoomRatio or a reset fails the older completer with CancelledOperationException.
 * onCaptureCompleted resolves the completer once a result's request holds exactly the pending
 * ratio.
 */
package app.camera.request;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import app.cyrarix.Completer;
import app.sdk.CameraCharacteristicsHolder;
import app.sdk.CameraConfigRequest;
import app.sdk.CancelledOperationException;
import app.zoom.ResultListener;

/**
 * Zoom through the camera's zoom ratio control (API 30): the ratio range comes from the
 * characteristics, a new ratio goes into the capture request, and the caller is completed once a
 * capture result reports that ratio.
 */
public final class ZoomRatioControl implements ResultListener {
    private final Range<Float> range;
    /**
     * Starts at 1.0 and is written into each request by applyCropRegion, so a change only reaches
     * the camera when the camera control rebuilds its request.
     */
    private float currentZoomRatio = 1.0f;
    private Completer pendingCompleter;
    private float pendingZoomRatio;

    public ZoomRatioControl(CameraCharacteristicsHolder characteristics) {
        this.range = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    @Override
    public float getMaxDigitalZoom() {
        return range.getUpper();
    }

    @Override
    public float getMinZoomRatio() {
        return range.getLower();
    }

    @Override
    public void applyCropRegion(CameraConfigRequest builder) {
        builder.setCaptureRequestOption(CaptureRequest.CONTROL_ZOOM_RATIO, currentZoomRatio);
    }

    @Override
    public void setZoomRatio(float zoomRatio, Completer completer) {
        // No range check is made here; callers keep the ratio within [getMinZoomRatio,
        // getMaxDigitalZoom].
        currentZoomRatio = zoomRatio;
        if (pendingCompleter != null) {
            // The earlier caller is failed here, and its completer is then replaced below rather
            // than cleared.
            pendingCompleter.setException(new CancelledOperationException("There is a new zoomRatio being set"));
        }
        pendingZoomRatio = zoomRatio;
        pendingCompleter = completer;
    }

    @Override
    public void onCaptureCompleted(TotalCaptureResult result) {
        if (pendingCompleter == null) {
            return;
        }
        // A result with no request, or a request without the zoom key, is skipped and the
        // completer keeps waiting.
        CaptureRequest request = result.getRequest();
        Float zoomRatio = request == null ? null : request.get(CaptureRequest.CONTROL_ZOOM_RATIO);
        // Exact float equality: a request carrying 2.0 completes a pending 2.0, while results from
        // older requests, such as 1.0, leave the completer waiting.
        if (zoomRatio != null && zoomRatio == pendingZoomRatio) {
            pendingCompleter.set(null);
            pendingCompleter = null;
        }
    }

    @Override
    public void reset() {
        // pendingZoomRatio is left as it is; it is only read while a completer is pending.
        currentZoomRatio = 1.0f;
        if (pendingCompleter != null) {
            pendingCompleter.setException(new CancelledOperationException("Camera is not active."));
            pendingCompleter = null;
        }
    }
}
