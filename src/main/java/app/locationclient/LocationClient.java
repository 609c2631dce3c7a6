package app.locationclient;

import android.location.Location;

import app.callback.ResultCallback;

/**
 * Where the location monitor gets its fixes: the last known location, and updates that keep it
 * fresh while started. The monitor hands it its command handler while in the foreground.
 */
public interface LocationClient {
    Location getLastLocation() throws LastLocationException;

    void startLocationUpdates() throws LocationUpdatesException;

    void stopLocationUpdates();

    void setCallback(ResultCallback callback);

    void removeCallback();
}
