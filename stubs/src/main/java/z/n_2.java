// Stand-in for one of CameraX camera2's device quirk classes (camera-camera2 is not served), under
// the name the program uses. This host's DeviceQuirks (z.j_2) list none, so a lookup of it gives
// null.
package z;

public final class n_2 {
    private n_2() {
    }
}
