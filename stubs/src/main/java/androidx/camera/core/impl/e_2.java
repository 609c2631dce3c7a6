// Stand-in for CameraX's OutputConfig (camera-core is not served), under the name the program uses:
// a surface, the surfaces shared with it, its surface group and its dynamic range.
package androidx.camera.core.impl;

import java.util.List;

public final class e_2 {
    public final D_2 surface;
    public final List<D_2> sharedSurfaces;
    public final int surfaceGroupId;
    public final Object dynamicRange;

    public e_2(D_2 surface, List<D_2> sharedSurfaces, int surfaceGroupId, Object dynamicRange) {
        this.surface = surface;
        this.sharedSurfaces = sharedSurfaces;
        this.surfaceGroupId = surfaceGroupId;
        this.dynamicRange = dynamicRange;
    }
}
