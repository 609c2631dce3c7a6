package app.camera.selector;

import android.hardware.camera2.CameraCharacteristics;

import java.util.List;

import app.camera.compat.CameraAccessWrapperException;
import app.camera.compat.CameraManagerCompat;

/** Narrows the cameras a factory looks at before it reads each one. */
public final class CameraSelector {
    private CameraSelector() {
    }

    /**
     * The camera that cannot match the wanted lens facing, so it need not be opened to check: with
     * cameras "0" and "1", a back-facing "0" rules out "1" for a back camera, and a front-facing "1"
     * rules out "0" for a front camera. Null when nothing can be ruled out.
     */
    public static String findSkippedCameraId(CameraManagerCompat cameraManager, Integer lensFacing, List<String> cameraIds)
            throws CameraAccessWrapperException {
        if (lensFacing == null || !cameraIds.contains("0") || !cameraIds.contains("1")) {
            return null;
        }
        if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
            Integer facing = cameraManager.getCameraCharacteristicsCompat("0").get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                return "1";
            }
        } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            Integer facing = cameraManager.getCameraCharacteristicsCompat("1").get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                return "0";
            }
        }
        return null;
    }
}
