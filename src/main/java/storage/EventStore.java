// The transport runtime's SQLite event store (SQLiteEventStore) as the program reaches into it: the
// runtime keeps the store's constructor, its database (getDb) and its cursor helper (tryWithCursor)
// package-private, so this piece holds them under the program's name, over the runtime's own
// clocks, config and schema (SchemaManager is an SQLiteOpenHelper).
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.time.Clock;

public final class EventStore {
    /** Reads a query's rows into a value. */
    public interface CursorFunction<T> {
        T apply(Cursor cursor);
    }

    public final Clock wallClock;
    public final Clock monotonicClock;
    /** The runtime's EventStoreConfig (package-private there, so held as Object). */
    public final Object config;
    public final SQLiteOpenHelper schema;

    public EventStore(Clock wallClock, Clock monotonicClock, Object config, SQLiteOpenHelper schema) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schema = schema;
    }

    public SQLiteDatabase getDatabase() {
        return schema.getWritableDatabase();
    }

    /** Applies function to the cursor and closes the cursor, also when function throws. */
    public static <T> T withCursor(Cursor cursor, CursorFunction<T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
