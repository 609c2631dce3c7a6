/*
 * Watches a directory for created and deleted .xml files and keeps the preference listeners in
 * step. A new file name gets a change listener and is added to the hub's preference names; a
 * deleted one loses its listeners and its name; either change ends with reloadAll. Names in the
 * hub's first set are ignored, and so is every event while owner.lookup is null. FileObserver
 * delivers onEvent on its own thread, and edits to the listener list are made while holding
 * provider.watching.
 */
package app.prefs;

import connection.ConnectionCallback;

import app.device.ServiceHub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.FileObserver;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.prefs.storage.PrefsChangeListener;
import app.prefs.storage.PrefsLookup;
import app.prefs.storage.SharedPrefsProvider;

public final class PrefsFileObserver extends FileObserver {
    public final ConnectionCallback owner;

    public PrefsFileObserver(ConnectionCallback owner, File target) {
        super(target, FileObserver.CREATE | FileObserver.DELETE);
        this.owner = owner;
    }

    public PrefsFileObserver(ConnectionCallback owner, String path) {
        super(path, FileObserver.CREATE | FileObserver.DELETE);
        this.owner = owner;
    }

    @Override public final void onEvent(int event, String name) {
        if (name == null || !name.endsWith(".xml")) {
            return;
        }
        String target = name;
        // Drops the .xml suffix, so "settings.xml" is tracked as "settings"; a bare ".xml" stays
        // as it is.
        if (4 < name.length()) {
            target = name.substring(0, name.length() - 4);
        }
        if (((Set) ((ServiceHub) owner.serviceHub).first).contains(target)) {
            return;
        }
        if (owner.lookup == null) {
            return;
        }
        CopyOnWriteArraySet ownedPrefs = ((ServiceHub) owner.serviceHub).preferenceNames();
        // A create for a name already tracked does nothing, so repeated events add no second
        // listener.
        if (event == FileObserver.CREATE && !ownedPrefs.contains(target)) {
            // Save SharedPreferences name and reload
            ownedPrefs.add(target);

            PrefsLookup lookup = (PrefsLookup) owner.lookup;
            SharedPrefsProvider provider = lookup.provider;
            synchronized(provider.watching) {
                SharedPreferences prefs = provider.application.getSharedPreferences(target, Context.MODE_PRIVATE);
                PrefsChangeListener listener = new PrefsChangeListener(
                        provider, target, prefs);
                // The listener is kept in the list even when watching is off, but it is registered
                // only when watching is on.
                if (provider.watching.get()) {
                    prefs.registerOnSharedPreferenceChangeListener(listener);
                }
                provider.listeners.add(listener);
            }
            lookup.provider.reloadAll();
        } else if (event == FileObserver.DELETE) {
            // Delete SharedPreferences name and reload
            ownedPrefs.remove(target);

            PrefsLookup lookup = (PrefsLookup) owner.lookup;
            SharedPrefsProvider provider = lookup.provider;
            synchronized(provider.watching) {
                Iterator<PrefsChangeListener> it = provider.listeners.iterator();
                while (it.hasNext()) {
                    PrefsChangeListener next = it.next();
                    // Every listener for the deleted name is unregistered and dropped.
                    if (next.prefsName.equals(target)) {
                        next.prefs.unregisterOnSharedPreferenceChangeListener(next);
                        it.remove();
                    }
                }
            }
            lookup.provider.reloadAll();
        }
    }
}
