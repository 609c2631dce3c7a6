package app.files;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * One SharedPreferences file of the app: its name and its entries.
 */
public final class PrefsFile {
    @JsonProperty("name")
    public final String name;
    @JsonProperty("values")
    public final Map<String, Object> values;

    public PrefsFile(String name, Map<String, Object> values) {
        this.name = name;
        this.values = values;
    }
}
