// Stand-in for CameraX's OptionsBundle factory methods (camera-core is not served), under the name
// the program uses: c is the bundle with no options, a(config) a bundle holding a copy of a
// config's options.
package androidx.camera.core.impl;

import java.util.TreeMap;

public class P_2 extends OptionsBundle {
    public static final P_2 c = new P_2(new TreeMap<>());

    P_2(TreeMap<String, Object> options) {
        super(options);
    }

    public static P_2 a(Config config) {
        TreeMap<String, Object> options = new TreeMap<>();
        for (String id : config.listOptions()) {
            options.put(id, config.retrieveOption(id, null));
        }
        return new P_2(options);
    }
}
