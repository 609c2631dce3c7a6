/*
 * Supplies locations from the platform LocationManager. startLocationUpdates registers this object
 * as listener on the first provider in providers() that exists and is enabled. onLocationChanged
 * then caches each fix in latest, which getLastLocation returns before it falls back to the newest
 * last known fix across all providers.
 */
package app.locationproviders;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

import app.callback.ResultCallback;
import app.locationclient.LastLocationException;
import app.locationclient.LocationClient;
import app.locationclient.LocationUpdatesException;

/**
 * The location client on the platform's LocationManager: updates come from the first enabled of
 * its providers, and the newest fix is kept as the last location.
 */
public class PlatformLocationClient implements LocationClient, LocationListener {
    public final Application application;
    public final LocationManager manager;
    public volatile Location latest;
    public ResultCallback callback;

    public PlatformLocationClient(Application application) {
        this.application = application;
        this.manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The providers tried in turn, best first. */
    protected String[] providers() {
        return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    }

    @Override
    public Location getLastLocation() throws LastLocationException {
        // Once any update has arrived, the cached fix is returned even if it is old. Before that
        // the result is null when no provider holds a fix.
        if (latest != null) {
            return latest;
        }
        try {
            // The newest of the providers' last known fixes.
            Location best = null;
            // false includes disabled providers, so a fix kept by a provider that is now off still
            // counts.
            List<String> names = manager.getProviders(false);
            for (String name : names) {
                Location location = manager.getLastKnownLocation(name);
                // Picks the newest by getTime; on a tie the fix found first is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (SecurityException e) {
            throw new LastLocationException("Location permission is not granted", e);
        }
    }

    @Override
    public void startLocationUpdates() throws LocationUpdatesException {
        // The first existing, enabled provider wins and the method returns, so updates come from
        // one provider only.
        for (String provider : providers()) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) {
                try {
                    // One-second interval with no minimum distance. Callbacks run on the main
                    // looper, and the volatile field lets other threads read latest.
                    manager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
                    return;
                } catch (SecurityException e) {
                    throw new LocationUpdatesException("Location permission is not granted", e);
                }
            }
        }
        throw new LocationUpdatesException("No location provider is enabled");
    }

    @Override
    public void stopLocationUpdates() {
        manager.removeUpdates(this);
    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void removeCallback() {
        this.callback = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        latest = location;
    }
}
