// Stand-in for a CameraX value class (camera-core is not served), under the name the program uses;
// the program only passes it on.
package androidx.camera.core.impl;

public class A_2 {
}
