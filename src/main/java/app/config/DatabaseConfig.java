package app.config;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One database of the app as listed to the backend: its key and what was found under it.
 */
public final class DatabaseConfig {
    @JsonProperty("id")
    public final String id;
    @JsonProperty("database")
    public final Object database;

    public DatabaseConfig(String id, Object database) {
        this.id = id;
        this.database = database;
    }
}
