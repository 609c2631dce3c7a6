package app.tasks;

/**
 * Carries a result back to its owner; kind tells which owner role it plays.
 */
public final class ModeDispatcher {
    public final int kind;
    public final Object owner;
    public Object result;

    public ModeDispatcher(int kind) {
        this(null, kind);
    }

    public ModeDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
