package lifecycle;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The framework's hidden ActivityThread.performStopActivity, looked up once: the variant that
 * takes a reason, and the older one without. Either is null where the platform lacks it.
 */
public final class ActivityRecreation {
    public static final Method stopMethodWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method stopMethod = find(IBinder.class, boolean.class);

    private ActivityRecreation() {
    }

    private static Method find(Class<?>... params) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
