package app.selectors;

import app.config.ClientConfig;
import app.util.ProviderHub;
import connection.ConnectionCallback;
import events.Event;
import events.EventFactory;

import android.app.Application;

/**
 * The application facts the crash reports carry: each report is made with the application's
 * release and the time it is made. callback is set once the SDK's coordinator exists.
 */
public final class AppFinder implements ClientConfig, EventFactory {
    public final Application application;
    public final ProviderHub providers;
    public ConnectionCallback callback;

    public AppFinder(Application application, ProviderHub providers) {
        this.application = application;
        this.providers = providers;
    }

    @Override
    public Event create(String level, Throwable throwable) {
        return new Event(level, throwable, providers.getRelease(), System.currentTimeMillis());
    }
}
