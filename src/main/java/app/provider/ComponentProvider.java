package app.provider;

/**
 * A provider the monitors build around the application; kind tells its users apart.
 */
public final class ComponentProvider {
    public final Object source;
    public final int kind;

    public ComponentProvider(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
