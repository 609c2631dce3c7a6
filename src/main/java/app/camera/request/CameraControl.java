package app.camera.request;

import android.hardware.camera2.TotalCaptureResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.CameraConfigRequest;

/**
 * A camera's control: its listeners see every capture result, and applyRequest builds the capture
 * request options from all of them, as the session's next request.
 */
public class CameraControl {
    private final List<CameraStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile CameraConfigRequest request = new CameraConfigRequest();

    public void addListener(CameraStateListener listener) {
        listeners.add(listener);
    }

    public void applyRequest() {
        CameraConfigRequest builder = new CameraConfigRequest();
        for (CameraStateListener listener : listeners) {
            listener.applyTo(builder);
        }
        request = builder;
    }

    public void onCaptureCompleted(TotalCaptureResult result) {
        for (CameraStateListener listener : listeners) {
            listener.onCaptureCompleted(result);
        }
    }
}
