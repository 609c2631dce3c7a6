package app.actions;

/**
 * An action that does nothing when run; the kind tells its users apart.
 */
public final class EmptyAction implements Runnable {
    public final int kind;

    public EmptyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
