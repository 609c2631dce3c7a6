package app.lookup;

/**
 * Looks values up in the store it was given.
 */
public final class MapLookup {
    public final Object store;

    public MapLookup(Object store) {
        this.store = store;
    }
}
