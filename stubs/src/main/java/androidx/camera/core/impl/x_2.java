// Stand-in for CameraX's CaptureConfig.Builder (camera-core is not served), under the name the
// program uses: the options (b) and template type (c) of the request being built, with its camera
// capture callbacks (a adds several, b one) and the implementation options added to it (c).
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class x_2 {
    public M_2 b = M_2.d();
    public int c = -1;
    public final List<Object> callbacks = new ArrayList<>();
    public final List<Object> implementationOptions = new ArrayList<>();

    public void a(Collection<?> cameraCaptureCallbacks) {
        for (Object callback : cameraCaptureCallbacks) {
            b(callback);
        }
    }

    public void b(Object cameraCaptureCallback) {
        if (!callbacks.contains(cameraCaptureCallback)) {
            callbacks.add(cameraCaptureCallback);
        }
    }

    public void c(Object options) {
        if (options instanceof Config) {
            Config config = (Config) options;
            for (String id : config.listOptions()) {
                b.insert(id, config.retrieveOption(id, null));
            }
        }
        implementationOptions.add(options);
    }
}
