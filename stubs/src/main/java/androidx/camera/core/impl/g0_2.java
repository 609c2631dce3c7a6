// Stand-in for CameraX's TagBundle (camera-core is not served), under the name the program uses:
// the tags of a capture request, by key.
package androidx.camera.core.impl;

import android.util.ArrayMap;

public class g0_2 {
    public final ArrayMap<String, Object> a;

    public g0_2(ArrayMap<String, Object> tags) {
        this.a = tags;
    }
}
