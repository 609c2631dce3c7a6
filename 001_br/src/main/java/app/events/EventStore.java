package app.events;

import android.database.sqlite.SQLiteDatabase;

/**
 * The store of events waiting to be uploaded, in the "events" table of its database. Events older
 * than config.maxAgeMillis, as told by clock, are purged.
 */
public final class EventStore {
    /** Tells the current time in milliseconds. */
    public interface Clock {
        long getTime();
    }

    /** The store's limits. */
    public static final class Config {
        public final long maxAgeMillis;

        public Config(long maxAgeMillis) {
            this.maxAgeMillis = maxAgeMillis;
        }
    }

    public final EventDbHelper helper;
    public final Clock clock;
    public final Config config;

    public EventStore(EventDbHelper helper, Clock clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
