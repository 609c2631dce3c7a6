package app.callback;

import app.adapter.TypeSwitchHolder;

public interface ResultCallback {
    /**
     * Carries no position. IndexedResultCallback is the variant that adds an index.
     */
    public abstract void deliver(final Object resultobj, TypeSwitchHolder typeSwitchHolder);
}
