package app.camera.request;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.core.impl.r_2;

import app.camera.compat.CameraAccessWrapperException;
import app.camera.compat.CameraManagerCompat;

/** What one camera is: its id and its characteristics, read when the holder is made. */
public final class CameraDeviceHolder implements r_2 {
    public final String cameraId;
    public final CameraCharacteristics characteristics;

    public CameraDeviceHolder(String cameraId, CameraManagerCompat cameraManager) throws CameraAccessWrapperException {
        this.cameraId = cameraId;
        this.characteristics = cameraManager.getCameraCharacteristicsCompat(cameraId);
    }

    @Override
    public String b() {
        return cameraId;
    }

    /** CameraCharacteristics.LENS_FACING_FRONT, _BACK or _EXTERNAL, or null when not reported. */
    public Integer getLensFacing() {
        return characteristics.get(CameraCharacteristics.LENS_FACING);
    }
}
