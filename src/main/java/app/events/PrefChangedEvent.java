package app.events;

import com.cyrarix.sdk.core.message.Event;

/**
 * A preference set in one SharedPreferences file, published by the "shared-prefs" monitor as
 * "shared-prefs.changed".
 */
@Event("changed")
public final class PrefChangedEvent {
    public final String prefsName;
    public final String key;
    public final Object value;

    public PrefChangedEvent(String prefsName, String key, Object value) {
        this.prefsName = prefsName;
        this.key = key;
        this.value = value;
    }
}
