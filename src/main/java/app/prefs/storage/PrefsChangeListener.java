/*
 * Bridges Android SharedPreferences change callbacks to provider events: one instance is
 * registered per preferences file, and each callback becomes a PrefRemovedEvent or a
 * PrefChangedEvent tagged with that file's name.
 */
package app.prefs.storage;

import app.events.PrefChangedEvent;
import app.events.PrefRemovedEvent;
import app.shape.DataUtils;

import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final SharedPrefsProvider provider;
    public final String prefsName;
    public final SharedPreferences prefs;

    public PrefsChangeListener(SharedPrefsProvider provider, String prefsName, SharedPreferences prefs) {
        this.provider = provider;
        this.prefsName = prefsName;
        this.prefs = prefs;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        // Reads the instance passed by the callback, not the field; a key missing from this
        // snapshot is treated as removed.
        Map<String, ?> all = prefs.getAll();
        if (!all.containsKey(key)) {
            provider.emit(new PrefRemovedEvent(prefsName, key));
        } else {
            provider.emit(new PrefChangedEvent(prefsName, key, DataUtils.toPreferenceValue(all.get(key))));
        }
    }
}
