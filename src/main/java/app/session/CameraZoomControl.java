package app.session;

import app.cyrarix.SessionHandler;
import app.cyrarix.Completer;
import app.camera.request.CameraControl;
import app.camera.request.CameraStateListener;
import app.zoom.ResultListener;
import app.camera.request.ZoomRange;
import app.camera.request.ZoomRatioControl;
import app.camera.state.CameraState;
import app.core.TaggedHandler;
import app.display.ModeHolder;
import app.global.GlobalState;
import app.sdk.CameraCharacteristicsHolder;
import app.encode.CameraLogger;
import app.sdk.CancelledOperationException;
import app.shared.ZoomInfo;
import app.task.TaskExecutor;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Looper;
import android.util.Range;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

public final class CameraZoomControl {
    public final Object camera;
    public final Object liveState;
    public final Object listeners;
    public final Object zoomState;
    public boolean active;
    public final Object cameraStateHolder;

    /**
     * This constructor starts active and, as a side effect, replaces GlobalState.modeHolder.
     */
    public CameraZoomControl(Context context, ModeHolder modeHolder) {
        this.listeners = new ArrayList<>();
        this.active = true;
        this.zoomState = new TaggedHandler(2);
        this.cameraStateHolder = context;
        this.camera = modeHolder;
        this.liveState = new HashMap<>();
        GlobalState.modeHolder = new ModeHolder(22);
    }

    public CameraZoomControl(CameraControl camera, CameraCharacteristicsHolder characteristics, TaskExecutor executor) {
        // Starts inactive, so setZoomRatio rejects requests until active is set to true.
        this.active = false;
        CameraStateListener cameraStateRegistry = new CameraStateListener(this);
        this.camera = camera;
        this.listeners = executor;
        this.zoomState = createZoomControl(characteristics);

        // The range is refreshed before the first snapshot so that the initial live value reflects
        // the controller's max and min.
        ZoomRange holder = new ZoomRange(((ResultListener) zoomState).getMaxDigitalZoom(), ((ResultListener) zoomState).getMinZoomRatio());
        this.cameraStateHolder = holder;
        holder.refresh();
        CameraState state = CameraState.create((ZoomInfo) this.cameraStateHolder);
        this.liveState = new MutableLiveData(state);
        camera.addListener(cameraStateRegistry);

    }

    public static ResultListener createZoomControl(CameraCharacteristicsHolder context) {
        // The zoom ratio range key exists from API 30. An AssertionError while reading it is
        // logged and treated as an absent range, which falls back to SessionHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Range zoomRatioRange = null;

            try {
                zoomRatioRange = context.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            } catch (AssertionError error) {
                CameraLogger.log("ZoomControl");
            }

            if (zoomRatioRange != null) {
                return new ZoomRatioControl(context);
            }
        }

        return new SessionHandler(context);
    }

    public void registerListener(EventMonitor monitor) {
        Class monitorClass = monitor.getClass();
        ArrayList list = (ArrayList) this.listeners;
        int index = -1;
        // Replace an already registered listener of the same class
        for (EventMonitor existing : (ArrayList<EventMonitor>) list) {
            if (existing.getClass() == monitorClass) {
                index = list.indexOf(existing);
            }
        }

        // Only one entry is removed, and the new monitor is always appended, so replacing a
        // monitor moves it to the end of the list.
        if (index >= 0) {
            list.remove(index);
        }

        list.add(monitor);
    }

    public void setZoomRatio(Completer connection, CameraState cameraState) {
        // While inactive, the current zoom state is re-published and the completer fails with
        // CameraException. Refresh and snapshot run under the ZoomRange lock so they stay
        // consistent.
        if (!this.active) {
            CameraState state;
            synchronized ((ZoomRange) this.cameraStateHolder) {
                ((ZoomRange) this.cameraStateHolder).refresh();
                state = CameraState.create((ZoomRange) this.cameraStateHolder);
            }

            this.postLiveValue(state);
            connection.setException(new CancelledOperationException("Camera is not active."));
        } else {
            ((ResultListener) this.zoomState).setZoomRatio(cameraState.ratio, connection);
            ((CameraControl) this.camera).applyRequest();
        }
    }


    /**
     * Picks one of two update calls depending on whether the caller is on the main looper. A
     * thread with no looper takes the second branch.
     */
    public void postLiveValue(CameraState cameraState) {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        MutableLiveData liveData = (MutableLiveData) this.liveState;
        if (looper == mainLooper) {
            liveData.setValue(cameraState);
        } else {
            liveData.postValue(cameraState);
        }

    }


}
