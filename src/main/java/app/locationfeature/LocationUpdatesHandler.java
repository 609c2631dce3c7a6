package app.locationfeature;

import com.cyrarix.sdk.monitors.location.StartLocationUpdatesResult;

import app.adapter.CardResultListener;
import app.callback.ResultCallback;
import app.location.LocationRequest;
import app.locationclient.LocationUpdatesException;
import app.tasks.TaskDispatcher;

public final class LocationUpdatesHandler implements ResultCallback {
    public final int type;
    public final LocationFeature owner;

    public LocationUpdatesHandler(LocationFeature owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void deliver(Object command, CardResultListener callback) {
        // Only type 1 has its own case. LocationFeature builds this with 0 and 2, and both reach
        // default, which starts updates.
        switch (type) {
            default:
                // Commands of this kind carry no payload.
                if (command != null) {
                    throw new ClassCastException();
                }
                if (LocationFeature.hasLocationPermission(owner)) {
                    try {
                        owner.getLocationClient().startLocationUpdates();
                        // The result is set only after startLocationUpdates returns. On failure
                        // the caller gets a warning and no result.
                        callback.setResult(new StartLocationUpdatesResult());
                    } catch (LocationUpdatesException exception) {
                        owner.mainHandler.post(new TaskDispatcher(owner, 19));
                        callback.logWarning(exception.getMessage());
                    }
                } else {
                    // Without permission, an event with false is emitted and no result is set.
                    owner.emit(new LocationRequest(false));
                    callback.logWarning("Doesn't have location permissions");
                }
                break;
            case 1:
                if (command != null) {
                    throw new ClassCastException();
                }
                if (LocationFeature.hasLocationPermission(owner)) {
                    callback.setResult(new com.cyrarix.sdk.monitors.location.RequestLocationPermissionResult(true));
                    owner.emit(new LocationRequest(true));
                } else {
                    callback.setResult(new com.cyrarix.sdk.monitors.location.RequestLocationPermissionResult(false));
                    owner.mainHandler.post(new TaskDispatcher(this, 18));
                }
                break;
        }
    }
}
