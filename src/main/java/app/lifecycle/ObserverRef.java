/*
 * Pairs a weakly referenced observer with the lifecycle event it received; both fields are fixed
 * at construction.
 */
package app.lifecycle;

import java.lang.ref.WeakReference;

import app.activity.LifecycleEvent;

public final class ObserverRef {
    public final WeakReference observerRef;
    public final LifecycleEvent event;

    public ObserverRef(WeakReference observerRef, LifecycleEvent event) {
        this.observerRef = observerRef;
        this.event = event;
    }
}
