// Stand-in for CameraX's Logger (camera-core is not served), under the name the program uses: it
// logs that a failure reached the tagged component.
package util;

import android.util.Log;

public final class TagLogger {
    private TagLogger() {
    }

    public static void log(String tag) {
        Log.d(tag, "failure");
    }
}
