package app.camera.request;

import android.hardware.camera2.CameraCaptureSession;

/**
 * A camera capture callback that carries a capture session's CaptureCallback, so that it can be
 * added to a request plan with the other camera capture callbacks.
 */
public final class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }
}
