/*
 * Monitors the app's SharedPreferences files and publishes them as events. attach builds the
 * objects for the app's shared_prefs directory, startMonitoring creates one change listener per
 * preferences file and registers request handlers by class, and onForeground and onBackground turn
 * file watching and the listeners on and off. The calls must run in that order, because
 * prefsDirectory, watcher and listeners stay null until attach and startMonitoring set them.
 * onForeground also emits the full list of files before watching starts.
 */
package app.prefs.storage;

import connection.ConnectionCallback;

import app.events.PrefsListEvent;

import loaders.FileLoader;

import app.provider.ComponentProvider;

import android.app.Application;
import android.content.SharedPreferences;

import app.actions.EmptyAction;
import app.actions.EmptyConsumer;
import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.device.ServiceHub;
import app.encode.FileLoaderRequest;
import app.encode.HexEncoder;
import app.encode.InitCallback;
import app.prefs.requests.Item;
import app.prefs.requests.LogRequest;
import app.prefs.requests.XmlNode;
import app.files.PrefsFile;
import app.prefs.PrefsFileObserver;
import app.session.EventMonitor;
import app.shape.DataUtils;

import app.util.MapUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SharedPrefsProvider extends EventMonitor {

    /**
     * Records whether watching is on; the same object is the lock that keeps onForeground and
     * onBackground from interleaving.
     */
    public final AtomicBoolean watching = new AtomicBoolean();
    /**
     * Kind 0 handler that startMonitoring hands to the watcher.
     */
    public final PrefsLookup changeHandler = new PrefsLookup(this, 0);
    public final EmptyAction parentFactory;
    public final DataUtils mapper;
    public ServiceHub prefsDirectory;
    public ConnectionCallback watcher;
    public ComponentProvider keyInfoLoader;
    public FileLoader fileLoader;
    /**
     * Snapshot of one listener per preferences file, taken in startMonitoring; files added later
     * get no listener until startMonitoring runs again.
     */
    public LinkedList<PrefsChangeListener> listeners;


    public SharedPrefsProvider(EmptyAction parentFactory, EmptyAction binderProvider) {
        this.parentFactory = parentFactory;
        mapper = new DataUtils(binderProvider, 17);
    }

    @Override
    public final String getMonitorName() {
        return "shared-prefs";
    }

    @Override
    public final void attach(Application app, ServiceHub hub, CardResultListener switchHolder,
                             ConnectionCallback connectionCallback, SessionHandler handler) {
        super.attach(app, hub, switchHolder, connectionCallback, handler);
        // Calling getClass on parentFactory throws NullPointerException right away if it is null.
        parentFactory.getClass();

        Set set = Collections.emptySet();
        ServiceHub prefsHub = new ServiceHub();
        prefsHub.second = app;
        prefsHub.first = set;
        String dataDir = app.getApplicationInfo().dataDir;
        // Android keeps SharedPreferences XML files in the shared_prefs folder under the app's
        // data directory.
        prefsHub.third = new File(dataDir, "shared_prefs");
        prefsDirectory = prefsHub;
        File dir = (File) prefsHub.third;
        watcher = new ConnectionCallback(prefsHub, dir);
        keyInfoLoader = new ComponentProvider(app, 1);
        fileLoader = new FileLoader(app);
    }

    @Override
    public final void startMonitoring() {
        Map<String, SharedPreferences> sharedPreferencesMap =
                prefsDirectory.getSharedPreferencesByName();

        LinkedList<PrefsChangeListener> list = new LinkedList<>();

        for (Map.Entry<String, SharedPreferences> stringSharedPreferencesEntry :
                sharedPreferencesMap.entrySet()) {
            list.add(new PrefsChangeListener(this, stringSharedPreferencesEntry
                    .getKey(), stringSharedPreferencesEntry.getValue()));
        }

        listeners = list;
        registerHandler(Item.class, new PrefsQuery(this, 0));
        registerHandler(MapUtils.class, new PrefsLookup(this, 1));
        registerHandler(InitCallback.class, new PrefsQuery(this, 1));
        registerHandler(FileLoaderRequest.class, new PrefsLookup(this, 2));
        registerHandler(LogRequest.class, new EmptyConsumer(17));
        registerHandler(HexEncoder.class, new PrefsQuery(this, 2));
        registerHandler(XmlNode.class, new PrefsLookup(this, 3));
        // Handing changeHandler to the watcher comes last, after the listeners and request
        // handlers are in place.
        watcher.lookup = changeHandler;
    }

    @Override
    public final void onForeground() {
        // Emits a full snapshot before watching starts, so subscribers have the current state
        // before change events follow.
        reloadAll();

        synchronized (watching) {
            ((PrefsFileObserver) watcher.observer).startWatching();

            for (PrefsChangeListener listener : listeners) {
                listener.prefs.registerOnSharedPreferenceChangeListener(listener);
            }

            // The flag is set only after the observer and all listeners are active.
            watching.set(true);
        }

    }

    @Override
    public final void onBackground() {
        synchronized (watching) {
            ((PrefsFileObserver) watcher.observer).stopWatching();

            for (PrefsChangeListener listener : listeners) {
                listener.prefs.unregisterOnSharedPreferenceChangeListener(listener);
            }
            watching.set(false);
        }
    }

    public final void reloadAll() {
        Map<String, SharedPreferences> preferences = prefsDirectory.getSharedPreferencesByName();
        LinkedList<PrefsFile> list = mapper.readPreferences(preferences);

        emit(new PrefsListEvent(list));
    }
}
