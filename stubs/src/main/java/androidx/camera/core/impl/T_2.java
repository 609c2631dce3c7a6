// Stand-in for CameraX's Quirks (camera-core is not served), under the name the program uses:
// the workarounds a device needs.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class T_2 {
    private final List<Object> quirks;

    public T_2(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /** The quirk of the class, or null when the device has none. */
    public <T> T h(Class<T> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }

    /** The same lookup as h, under the library's name. */
    public <T> T get(Class<T> quirkClass) {
        return h(quirkClass);
    }
}
