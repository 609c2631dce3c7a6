package app.annotations;

import java.util.HashMap;

/**
 * Annotations collected per member signature, and the loader that reads them.
 */
public final class AnnotationStore {
    public final HashMap<Object, Object> storage = new HashMap<>();
    public final Object loader;

    public AnnotationStore(Object loader) {
        this.loader = loader;
    }
}
