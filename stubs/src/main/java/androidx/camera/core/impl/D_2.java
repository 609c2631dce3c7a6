// Stand-in for CameraX's DeferrableSurface (camera-core is not served), under the name the program
// uses: a surface that is provided later.
package androidx.camera.core.impl;

import android.view.Surface;

public class D_2 {
    public Surface surface;
}
