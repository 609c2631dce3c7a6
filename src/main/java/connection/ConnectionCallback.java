package connection;

import app.device.ServiceHub;
import app.prefs.PrefsFileObserver;
import app.util.ProviderHub;

import java.io.File;

/**
 * What a monitor reaches through its connection: the service hub and the holder that results are
 * published through. The same class is the shared-prefs monitor's directory watcher (the prefs
 * directory hub, the file observer of the directory and the lookup told of its changes), the SDK
 * start's connection handler (the application wrapper and the provider hub) and the crash
 * reporter's callback (the start, its API base URL and its label).
 */
public class ConnectionCallback {
    public Object serviceHub;
    public Object holder;
    public Object observer;
    public Object lookup;
    public Object context;
    public Object providers;
    public Object owner;
    public String baseUrl;
    public String label;

    public ConnectionCallback(Object holder) {
        this.holder = holder;
    }

    /** Watches the files created in and deleted from dir; hub lists the directory's names. */
    public ConnectionCallback(ServiceHub hub, File dir) {
        this.serviceHub = hub;
        this.observer = new PrefsFileObserver(this, dir);
    }

    public ConnectionCallback(Object context, ProviderHub providers) {
        this.context = context;
        this.providers = providers;
    }

    public ConnectionCallback(Object owner, String baseUrl, String label) {
        this.owner = owner;
        this.baseUrl = baseUrl;
        this.label = label;
    }
}
