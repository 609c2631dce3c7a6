package app.dialogs;

import java.util.List;

import app.inspector.DatabaseConfig;

/**
 * The list of databases sent back to the inspector.
 */
public final class DialogContent {
    public final List<DatabaseConfig> databases;

    public DialogContent(List<DatabaseConfig> databases) {
        this.databases = databases;
    }
}
