package app.locationfeature;

import app.adapter.CardResultListener;
import app.callback.ResultCallback;
import app.location.LocationEvent;
import app.location.LocationRequest;
import app.locationclient.LastLocationException;
import app.worker.TaskRunner;

import android.location.Location;

import com.cyrarix.sdk.monitors.location.CheckLocationPermissionResult;
import com.cyrarix.sdk.monitors.location.StopLocationUpdatesResult;

public final class LastLocationHandler implements ResultCallback {
    public final int type;
    public final LocationFeature owner;

    public LastLocationHandler(LocationFeature owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void deliver(Object command, CardResultListener callback) {
        // Type 0 reports whether permission is held, 1 fetches the last location, and any other
        // type stops updates.
        switch (type) {
            case 0:
                if (command != null) {
                    throw new ClassCastException();
                }
                // Permission state is returned as a result even when it is not held, so this case
                // never warns.
                callback.setResult(new CheckLocationPermissionResult(LocationFeature.hasLocationPermission(owner)));
                break;
            case 1:
                if (command != null) {
                    throw new ClassCastException();
                }
                if (LocationFeature.hasLocationPermission(owner)) {
                    // Stays null if the fetch throws, so that path posts the error task and also
                    // logs the missing-location warning.
                    Location lastLocation = null;
                    try {
                        lastLocation = owner.getLocationClient().getLastLocation();
                    } catch (LastLocationException exception) {
                        owner.mainHandler.post(new TaskRunner(owner, exception, 23, false));
                    }
                    if (lastLocation != null) {
                        callback.setResult(new LocationEvent(lastLocation));
                    } else {
                        callback.logWarning("Doesn't have last location");
                    }
                } else {
                    callback.logWarning("Doesn't have location permissions");
                    owner.emit(new LocationRequest(false));
                }
                break;
            default:
                if (command != null) {
                    throw new ClassCastException();
                }
                // Stopping needs no permission check and sets a result unless the call throws.
                owner.getLocationClient().stopLocationUpdates();
                callback.setResult(new StopLocationUpdatesResult());
                break;
        }
    }
}
