package app.database;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/**
 * Lists the application's databases for the inspector; the last scan is kept in databases, keyed
 * by id.
 */
public final class DatabaseScanner {
    // the monitoring SDK's own event database is not shown
    public static final Pattern ignoredNames = Pattern.compile("^cyrarix-events.*$");

    public final Context context;
    public final AtomicReference<HashMap<String, DatabaseKey>> databases = new AtomicReference<>(new HashMap<>());

    public DatabaseScanner(Context context) {
        this.context = context;
    }
}
