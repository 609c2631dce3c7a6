// Stand-in for CameraX's MutableOptionsBundle (camera-core is not served), under the name the
// program uses: d() makes an empty bundle, e(config) one holding a copy of a config's options;
// options are added or replaced with insert.
package androidx.camera.core.impl;

import java.util.TreeMap;

public final class M_2 extends P_2 {
    private M_2(TreeMap<String, Object> options) {
        super(options);
    }

    public static M_2 d() {
        return new M_2(new TreeMap<>());
    }

    public static M_2 e(Config config) {
        M_2 bundle = d();
        for (String id : config.listOptions()) {
            bundle.insert(id, config.retrieveOption(id, null));
        }
        return bundle;
    }

    public void insert(String id, Object value) {
        options.put(id, value);
    }
}
