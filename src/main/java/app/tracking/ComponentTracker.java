package app.tracking;

/**
 * A component instance the SDK's registrars hand out; kind tells its users apart.
 */
public final class ComponentTracker {
    public final int kind;

    public ComponentTracker(int kind) {
        this.kind = kind;
    }
}
