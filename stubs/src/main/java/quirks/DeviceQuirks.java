// Stand-in for CameraX camera2's DeviceQuirks (camera-camera2 is not served), under the name the
// program uses: the same device quirks as z.j_2; this host needs no device workarounds.
package quirks;

import androidx.camera.core.impl.T_2;

public final class DeviceQuirks {
    public static final T_2 quirks = z.j_2.a;

    private DeviceQuirks() {
    }
}
