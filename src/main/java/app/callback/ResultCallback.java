/*
 * Contract for delivering a single result object, with no index, to a CardResultListener.
 */
package app.callback;

import app.adapter.CardResultListener;

public interface ResultCallback {
    public abstract void deliver(final Object resultobj, CardResultListener typeSwitchHolder);
}
