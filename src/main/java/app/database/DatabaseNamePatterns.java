package app.database;

import java.util.regex.Pattern;

/**
 * Names of the side files SQLite keeps next to a database; they are not databases of their own.
 */
public final class DatabaseNamePatterns {
    public static final Pattern excluded = Pattern.compile("^.*-(journal|shm|wal|uid)$");

    private DatabaseNamePatterns() {
    }
}
