// Stand-in for CameraX's Threads.checkMainThread (camera-core is not served), under the name the
// program uses.
package O3;

import android.os.Looper;

public final class d_2 {
    private d_2() {
    }

    /** Throws unless called on the application's main thread. */
    public static void a() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
