package app.events;

import com.cyrarix.sdk.core.message.Event;

import java.util.List;

import app.files.PrefsFile;

/**
 * Every SharedPreferences file of the app with its contents, published by the "shared-prefs"
 * monitor as "shared-prefs.list" when the files are read again.
 */
@Event("list")
public final class PrefsListEvent {
    public final List<PrefsFile> files;

    public PrefsListEvent(List<PrefsFile> files) {
        this.files = files;
    }
}
