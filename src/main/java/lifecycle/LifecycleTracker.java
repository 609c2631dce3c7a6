/*
 * Implements every activity callback but acts only on destruction. When the destroyed activity is
 * the one held in activity, the field is cleared, so the tracker keeps no reference to a destroyed
 * activity.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the activities of the application and keeps the one it was told about.
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set from outside the class. It is typed Object, and each destroyed activity is compared with
     * it.
     */
    public Object activity;

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        // Identity comparison, so the destruction of any other activity leaves the field
        // unchanged.
        if (a == activity) {
            activity = null;
        }
    }
}
