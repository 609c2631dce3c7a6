package app.camera.compat;

import android.hardware.camera2.CameraAccessException;

/** A camera service failure, kept with the platform's reason code. */
public class CameraAccessWrapperException extends Exception {
    public final int reason;

    public CameraAccessWrapperException(CameraAccessException cause) {
        super(cause.getMessage(), cause);
        this.reason = cause.getReason();
    }
}
