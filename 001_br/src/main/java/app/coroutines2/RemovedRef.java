package app.coroutines2;

/**
 * Holds an AbortState marked as removed; prints as Removed[value].
 */
public final class RemovedRef {
    public final AbortState value;

    public RemovedRef(final AbortState value) { this.value = value; }
    
    @Override
    public final String toString() { return "Removed[" + this.value + ']'; }
}
