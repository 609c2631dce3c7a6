package app.registry;

import java.util.HashMap;

/**
 * The open sessions, by handle. Readers lock on the registry itself.
 */
public final class HandleRegistry {
    public final HashMap<Object, Object> entries = new HashMap<>();
}
