/*
 * Wraps the platform camera manager taken from the context's camera service, and caches camera
 * characteristics by id. from builds the wrapper with the handler that callbacks go to.
 * getCameraCharacteristicsCompat returns the cached entry, or reads it from the manager on the
 * first request, while holding the cache map's lock. Every read failure comes out as a
 * CameraAccessWrapperException.
 */
package app.camera.compat;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform camera manager with its callbacks posted to one handler; each camera's
 * characteristics are read once and kept.
 */
public final class CameraManagerCompat {
    /** The platform manager and the handler its callbacks go to. */
    public static final class Impl {
        public final Object cameraManager;
        public final Handler handler;

        Impl(CameraManager cameraManager, Handler handler) {
            this.cameraManager = cameraManager;
            this.handler = handler;
        }
    }

    public final Impl impl;
    /**
     * Keyed by camera id and guarded by its own monitor. Entries are only added, never removed, so
     * each camera is read at most once for each instance.
     */
    private final Map<String, CameraCharacteristics> characteristics = new HashMap<>();

    private CameraManagerCompat(Impl impl) {
        this.impl = impl;
    }

    public static CameraManagerCompat from(Context context, Handler handler) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        return new CameraManagerCompat(new Impl(manager, handler));
    }

    public CameraCharacteristics getCameraCharacteristicsCompat(String cameraId) throws CameraAccessWrapperException {
        // A slow platform read holds this lock, so lookups for other cameras wait behind it.
        synchronized (characteristics) {
            CameraCharacteristics result = characteristics.get(cameraId);
            if (result == null) {
                try {
                    result = ((CameraManager) impl.cameraManager).getCameraCharacteristics(cameraId);
                } catch (CameraAccessException e) {
                    throw new CameraAccessWrapperException(e);
                } catch (IllegalArgumentException | AssertionError e) {
                    throw new CameraAccessWrapperException(
                            new CameraAccessException(CameraAccessException.CAMERA_ERROR, e.getMessage(), e));
                }
                // This is stored only after a successful read, so a failed read is tried again on
                // the next call.
                characteristics.put(cameraId, result);
            }
            return result;
        }
    }
}
