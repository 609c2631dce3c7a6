// Stand-in for CameraX camera2's DeviceQuirks (camera-camera2 is not served), under the name the
// program uses: this host needs no device workarounds.
package z;

import androidx.camera.core.impl.T_2;
import java.util.Collections;

public final class j_2 {
    public static final T_2 a = new T_2(Collections.emptyList());

    private j_2() {
    }
}
