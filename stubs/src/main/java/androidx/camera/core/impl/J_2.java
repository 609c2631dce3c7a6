// Stand-in for a CameraX interface (camera-core is not served), under the name the program uses:
// it hands out the A_2 it holds.
package androidx.camera.core.impl;

public interface J_2 {
    A_2 x();
}
