// Stand-in for CameraX's SessionConfig.Builder (camera-core is not served), under the name the
// program uses; the program only passes it on.
package androidx.camera.core.impl;

public class Y_2 {
}
