/*
 * Lists the supported setting kinds; @JsonValue makes Jackson write and read each constant as its
 * label, such as "string-set" for STRING_SET, and toString returns that label too.
 */
package app.settings;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ValueType {

    BOOLEAN("boolean"),
    INTEGER("integer"),
    STRING("string"),
    FLOAT("float"),
    LONG("long"),
    STRING_SET("string-set");

    @JsonValue
    public final String type;

    ValueType(String type) {
        this.type = type;
    }

    @Override
    public final String toString() {
        return type;
    }
}
