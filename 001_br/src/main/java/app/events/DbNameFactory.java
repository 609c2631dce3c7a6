package app.events;

/**
 * Gives the name of the event store's database.
 */
public final class DbNameFactory {
    public static final DbNameFactory instance = new DbNameFactory();

    private DbNameFactory() {
    }

    public String get() {
        return "com.google.android.datatransport.events";
    }
}
