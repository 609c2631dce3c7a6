package app.events;

import com.cyrarix.sdk.core.message.Event;

/**
 * A preference removed from one SharedPreferences file, published by the "shared-prefs" monitor
 * as "shared-prefs.removed".
 */
@Event("removed")
public final class PrefRemovedEvent {
    public final String prefsName;
    public final String key;

    public PrefRemovedEvent(String prefsName, String key) {
        this.prefsName = prefsName;
        this.key = key;
    }
}
