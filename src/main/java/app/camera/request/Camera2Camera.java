package app.camera.request;

import android.os.Handler;

import androidx.camera.core.impl.v_2;

import java.util.concurrent.Executor;

import app.camera.compat.CameraManagerCompat;
import app.camera.listener.CameraListenerRegistry;

/**
 * One camera of the factory: its id and what it is, the manager that opens it, the coordinator and
 * state registry it reports to, and the executor and handler its work and callbacks run on.
 */
public final class Camera2Camera {
    public final CameraManagerCompat cameraManager;
    public final String cameraId;
    public final CameraDeviceHolder cameraInfo;
    public final CameraListenerRegistry coordinator;
    public final v_2 stateRegistry;
    public final Executor executor;
    public final Handler handler;
    public final CameraStateRegistry displays;

    public Camera2Camera(CameraManagerCompat cameraManager, String cameraId, CameraDeviceHolder cameraInfo,
                         CameraListenerRegistry coordinator, v_2 stateRegistry, Executor executor, Handler handler,
                         CameraStateRegistry displays) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        this.cameraInfo = cameraInfo;
        this.coordinator = coordinator;
        this.stateRegistry = stateRegistry;
        this.executor = executor;
        this.handler = handler;
        this.displays = displays;
    }
}
