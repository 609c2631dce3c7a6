package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Watches the device's network through its connectivity service; the session start checks the
 * active network through it before it tries to connect.
 */
public final class NetworkMonitor {
    public final ConnectivityManager connectivityManager;

    /** The service is null where the device has none. */
    public NetworkMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
