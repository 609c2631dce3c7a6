// Stand-in for CameraX's CameraInfoInternal (camera-core is not served), under the name the
// program uses: what a camera is; b() gives its camera id.
package androidx.camera.core.impl;

public interface r_2 {
    String b();
}
