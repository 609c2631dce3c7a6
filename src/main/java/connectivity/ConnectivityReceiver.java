/*
 * Keeps one flag, connected, in step with the network: on each broadcast onReceive asks
 * ConnectivityManager for the active network and stores whether that network is connected.
 */
package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the device's connectivity: each CONNECTIVITY_CHANGE broadcast updates connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final Context context;
    /**
     * Volatile, so a thread reading the flag sees the latest onReceive write without taking a
     * lock.
     */
    public volatile boolean connected;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
