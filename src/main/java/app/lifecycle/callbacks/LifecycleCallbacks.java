/*
 * Turns the application's activity lifecycle callbacks into LifecycleEvent values and hands each
 * one, with a weak reference to its activity, to a type-0 EventDispatcher. That dispatcher is
 * built over the helper's dispatcher set and forwards every event to each member in turn.
 */
package app.lifecycle.callbacks;

import app.activity.LifecycleEvent;
import app.common.SharedHelper;
import app.lifecycle.EventDispatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Passes each activity lifecycle callback of the application, as a LifecycleEvent with the
 * activity held weakly, to every dispatcher in the shared set.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final EventDispatcher dispatcher;

    public LifecycleCallbacks(SharedHelper helper) {
        // Type 0 stores the helper's set itself rather than a copy, so dispatchers added to it
        // later also receive events.
        this.dispatcher = new EventDispatcher(helper.dispatchers, 0);
    }

    private void dispatch(Activity activity, LifecycleEvent event) {
        // A fresh weak reference per event keeps the activity collectable. Receivers such as the
        // screenshot monitor therefore compare the referents, not the references, to match a stop
        // with its start.
        dispatcher.dispatch(new WeakReference(activity), event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatch(activity, LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_START);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The bundle is dropped; only the activity and the kind of event are passed on.
        dispatch(activity, LifecycleEvent.ON_SAVE_INSTANCE_STATE);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatch(activity, LifecycleEvent.ON_DESTROY);
    }
}
