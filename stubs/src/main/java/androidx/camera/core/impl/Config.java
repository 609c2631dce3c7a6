// Stand-in for CameraX's androidx.camera.core.impl.Config (camera-core is not served): a read-only
// set of options, each under a string id.
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {
    Set<String> listOptions();

    Object retrieveOption(String id, Object valueIfMissing);
}
