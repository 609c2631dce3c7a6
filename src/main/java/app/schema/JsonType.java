/*
 * Enumerates value types, each carrying its lowercase name string.
 */
package app.schema;

public enum JsonType {
    NUMBER("number"),
    STRING("string"),
    BOOLEAN("boolean"),
    DATE("date");

    public String typeName;

    JsonType(String str) {
        this.typeName = str;
    }
}
