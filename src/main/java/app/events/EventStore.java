package app.events;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * The store of events waiting to be uploaded, in the "events" table of its database. Events older
 * than config.maxAgeMillis, as told by clock, are purged. The helper is the transport runtime's
 * SchemaManager; the runtime keeps the store's database, clock and config package-private, hence this piece.
 */
public final class EventStore {
    /** The store's limits. */
    public static final class Config {
        public final long maxAgeMillis;

        public Config(long maxAgeMillis) {
            this.maxAgeMillis = maxAgeMillis;
        }
    }

    public final SQLiteOpenHelper helper;
    public final Clock clock;
    public final Config config;

    public EventStore(SQLiteOpenHelper helper, Clock clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
