package app.worker;

/**
 * A process-wide holder: value is the callback in use, registry the set it fans out to.
 */
public final class ValueHolder {
    public Object value;
    public Object registry;

    public ValueHolder(Object value, Object registry) {
        this.value = value;
        this.registry = registry;
    }
}
