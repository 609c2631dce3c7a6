package app.state;

/**
 * The saved state of a view whose parent saved nothing; it carries no parent state.
 */
public final class EmptySavedState extends SavedStateHolder {
    public EmptySavedState() {
        super();
    }
}
