/*
 * Contract for passing an int-indexed result object on to a CardResultListener.
 */
package app.callback;

import app.adapter.CardResultListener;

public interface IndexedResultCallback {
    public abstract void dispatch(final int i, Object obj, CardResultListener typeSwitchHolder);
}
