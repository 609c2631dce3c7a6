package app.camera.request;

import android.hardware.camera2.TotalCaptureResult;

import app.sdk.CameraConfigRequest;
import app.session.CameraZoomControl;
import app.zoom.ResultListener;

/**
 * The zoom control's hook on the camera control: each capture result goes to the zoom, and each
 * request the camera control builds takes the zoom's request options.
 */
public final class CameraStateListener {
    public final CameraZoomControl owner;

    public CameraStateListener(CameraZoomControl owner) {
        this.owner = owner;
    }

    public void onCaptureCompleted(TotalCaptureResult result) {
        ((ResultListener) owner.zoomState).onCaptureCompleted(result);
    }

    public void applyTo(CameraConfigRequest builder) {
        ((ResultListener) owner.zoomState).applyCropRegion(builder);
    }
}
