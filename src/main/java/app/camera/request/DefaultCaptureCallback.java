package app.camera.request;

import android.hardware.camera2.CameraCaptureSession;

/**
 * The capture callback used when a config names none: it ignores every capture event.
 */
public final class DefaultCaptureCallback extends CameraCaptureSession.CaptureCallback {
}
