/*
 * Holds the list of database configurations that Jackson serializes under the JSON key
 * "databases".
 */
package app.config;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseConfigs {
    @JsonProperty("databases")
    private final List<app.config.DatabaseConfig> databases;

    public DatabaseConfigs(ArrayList configs) {
        this.databases = configs;
    }
}
