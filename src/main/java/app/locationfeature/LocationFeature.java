package app.locationfeature;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.cyrarix.sdk.monitors.location.RequestLocationPermission;
import com.cyrarix.sdk.monitors.location.CheckLocationPermission;
import com.cyrarix.sdk.monitors.location.StartLocationUpdates;
import com.cyrarix.sdk.f1.h_2;
import com.cyrarix.sdk.f1.i_2;

import delegates.PermissionCallbacks;
import delegates.PermissionGrantCallback;
import loaders.FileLoader;
import app.locationclient.LocationClient;
import app.locationproviders.FusedLocationClient;
import app.locationproviders.PlatformLocationClient;
import app.session.EventMonitor;

import java.util.concurrent.CopyOnWriteArraySet;

public final class LocationFeature extends EventMonitor {

    /**
     * Bound to the main looper, so tasks posted from handlers run on the main thread whatever
     * thread delivered the command.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Type 0 takes the default branch, which starts updates. onForeground hands it to the client
     * as its callback.
     */
    public final app.locationfeature.LocationUpdatesHandler commandHandler = new app.locationfeature.LocationUpdatesHandler(this, 0);
    public final FileLoader config;
    public LocationClient locationClient;
    public final PermissionGrantCallback listener;

    public LocationFeature(FileLoader config) {
        this.listener = new PermissionGrantCallback(this);
        this.config = config;
    }

    @Override
    public final String getMonitorName() {
        return "location";
    }

    @Override
    public final void startMonitoring() {
        // The contains check keeps the listener registered once when startMonitoring runs again.
        CopyOnWriteArraySet grantCallbacks = (CopyOnWriteArraySet) ((PermissionGrantCallback) PermissionCallbacks.instance.registry).target;
        if (!grantCallbacks.contains(listener)) {
            grantCallbacks.add(listener);
        }
        registerHandler(CheckLocationPermission.class, new app.locationfeature.LastLocationHandler(this, 0));
        registerHandler(RequestLocationPermission.class, new app.locationfeature.LocationUpdatesHandler(this, 1));
        registerHandler(i_2.class, new app.locationfeature.LastLocationHandler(this, 1));
        registerHandler(StartLocationUpdates.class, new app.locationfeature.LocationUpdatesHandler(this, 2));
        registerHandler(h_2.class, new app.locationfeature.LastLocationHandler(this, 2));
    }

    @Override
    public final void onForeground() {
        getLocationClient().setCallback(commandHandler);
    }

    @Override
    public final void onBackground() {
        // Both calls go through getLocationClient, so going to background before any other use
        // still creates a client here.
        getLocationClient().removeCallback();
        getLocationClient().stopLocationUpdates();
    }

    public final LocationClient getLocationClient() {
        if (locationClient == null) {
            Application app = application;
            LocationClient client;
            // Use the Play services client when its classes are present, the platform one otherwise.
            try {
                // Passing false loads the class without running its static initializers.
                // NoClassDefFoundError and ClassNotFoundException both fall back to the platform
                // client.
                Class.forName("com.google.android.gms.location.LocationServices", false, FileLoader.class.getClassLoader());
                client = new FusedLocationClient(app);
            } catch (NoClassDefFoundError | ClassNotFoundException e) {
                client = new PlatformLocationClient(app);
            }
            locationClient = client;
        }
        return locationClient;
    }

    public static boolean hasLocationPermission(LocationFeature feature) {
        // Only fine location counts, so coarse permission
        // alone reads as not granted.
        return feature.application.checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
