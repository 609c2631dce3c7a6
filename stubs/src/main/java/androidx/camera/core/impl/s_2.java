// Stand-in for a CameraX value class (camera-core is not served), under the name the program uses;
// the program only prints it.
package androidx.camera.core.impl;

public class s_2 {
}
