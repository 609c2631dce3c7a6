// Stand-in for the Android transport runtime's SQLiteEventStore (not served), under the name the
// program uses: the SQLite store of events waiting for upload, per transport context.
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import time.WallClock;
import timing.TaggedClock;

public final class EventStore {
    /** Reads a query's rows into a value. */
    public interface CursorFunction<T> {
        T apply(Cursor cursor);
    }

    public final WallClock wallClock;
    public final TaggedClock monotonicClock;
    public final StoreConfig config;
    public final DatabaseSchema schema;

    public EventStore(WallClock wallClock, TaggedClock monotonicClock, StoreConfig config, DatabaseSchema schema) {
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
