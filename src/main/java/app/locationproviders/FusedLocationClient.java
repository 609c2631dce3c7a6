package app.locationproviders;

import android.app.Application;
import android.location.LocationManager;

/**
 * The location client used where the fused location provider exists: updates come from the
 * platform's fused provider first, then from the others.
 */
public final class FusedLocationClient extends PlatformLocationClient {
    public FusedLocationClient(Application application) {
        super(application);
    }

    @Override
    protected String[] providers() {
        return new String[]{LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    }
}
