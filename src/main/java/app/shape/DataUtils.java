package app.shape;

import app.files.PrefsFile;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Turns the app's SharedPreferences into what the monitors send: one PrefsFile per file with its
 * entries. kind tells its users apart; source is what it was built with.
 */
public final class DataUtils {
    public final Object source;
    public final int kind;

    public DataUtils(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    public DataUtils(int kind) {
        this.source = null;
        this.kind = kind;
    }

    /** Reads every file's entries, in the order of the map. */
    public LinkedList<PrefsFile> readPreferences(Map<String, SharedPreferences> preferences) {
        LinkedList<PrefsFile> files = new LinkedList<>();
        for (Map.Entry<String, SharedPreferences> entry : preferences.entrySet()) {
            Map<String, Object> values = new LinkedHashMap<>();
            for (Map.Entry<String, ?> value : entry.getValue().getAll().entrySet()) {
                values.put(value.getKey(), toPreferenceValue(value.getValue()));
            }
            files.add(new PrefsFile(entry.getKey(), values));
        }
        return files;
    }

    /** A preference value as it is sent: a string set becomes a list, other values stay as they are. */
    public static Object toPreferenceValue(Object value) {
        if (value instanceof Set) {
            return new ArrayList<>((Set<?>) value);
        }
        return value;
    }
}
