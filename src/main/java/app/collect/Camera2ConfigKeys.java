package app.collect;

/**
 * Ids of the Camera2 options a use case config may carry: the capture request template type and
 * the capture session's capture callback. Capture request options themselves have ids starting
 * with CAPTURE_REQUEST_OPTION.
 */
public final class Camera2ConfigKeys {
    public static final String TEMPLATE_TYPE = "camera2.captureRequest.templateType";
    public static final String CAPTURE_CALLBACK = "camera2.cameraCaptureSession.captureCallback";
    public static final String CAPTURE_REQUEST_OPTION = "camera2.captureRequest.option.";

    private Camera2ConfigKeys() {
    }
}
