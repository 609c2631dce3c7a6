package scoped;

/**
 * A provider that always gives the one instance it was built with.
 */
public final class InstanceHolder implements Provider {
    public final Object instance;

    public InstanceHolder(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
