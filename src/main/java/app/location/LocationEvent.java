package app.location;

import android.location.Location;

public final class LocationEvent extends com.cyrarix.sdk.monitors.location.model.LocationData {
    /**
     * Hands the Location straight to the superclass and adds no state.
     */
    public LocationEvent(Location location) {
        super(location);
    }
}
