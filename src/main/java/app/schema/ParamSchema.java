/*
 * Jackson-annotated parameter description: name, type string and whether it is required.
 */
package app.schema;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class ParamSchema {

    @JsonProperty("name")
    public final String name;

    @JsonProperty("type")
    public final String type;

    /**
     * Serialized under the key isRequired, not required.
     */
    @JsonProperty("isRequired")
    public final boolean required;

    public ParamSchema(String str, String str2, boolean z) {
        this.name = str;
        this.type = str2;
        this.required = z;
    }
}
