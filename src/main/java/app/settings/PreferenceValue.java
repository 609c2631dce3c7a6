/*
 * Pairs a stored setting with its ValueType; Jackson builds instances through the annotated
 * constructor from the "data" and "type" properties and writes the same two names back.
 */
package app.settings;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class PreferenceValue {
    @JsonCreator
    public PreferenceValue(@JsonProperty("data") Object data, @JsonProperty("type") ValueType type) {
        this.data = data;
        this.type = type;
    }

    @JsonProperty("data")
    public final Object data;

    @JsonProperty("type")
    public final ValueType type;


}
