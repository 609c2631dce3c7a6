package app.metadata;

import java.util.HashMap;

/**
 * The metadata the app attaches to its monitoring session (key to value); read and changed under
 * this object's lock.
 */
public final class MetadataStore {
    public final HashMap<String, String> values = new HashMap<>();
}
