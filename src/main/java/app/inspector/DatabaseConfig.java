package app.inspector;

import app.database.DatabaseKey;

/**
 * One database offered to the inspector: the id it is asked for by, and the database it stands for.
 */
public final class DatabaseConfig {
    public final String id;
    public final DatabaseKey database;

    public DatabaseConfig(String id, DatabaseKey database) {
        this.id = id;
        this.database = database;
    }
}
