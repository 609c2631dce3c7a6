// Stand-in for CameraX's MutableTagBundle (camera-core is not served), under the name the program
// uses: a() makes an empty tag bundle.
package androidx.camera.core.impl;

import android.util.ArrayMap;

public final class N_2 extends g0_2 {
    private N_2(ArrayMap<String, Object> tags) {
        super(tags);
    }

    public static N_2 a() {
        return new N_2(new ArrayMap<>());
    }
}
