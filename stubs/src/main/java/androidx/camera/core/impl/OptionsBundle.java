// Stand-in for CameraX's androidx.camera.core.impl.OptionsBundle (camera-core is not served): a
// Config backed by a sorted map; emptyBundle() is the one bundle with no options.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OptionsBundle implements Config {
    private static final OptionsBundle EMPTY_BUNDLE = new OptionsBundle(new TreeMap<>());

    protected final TreeMap<String, Object> options;

    OptionsBundle(TreeMap<String, Object> options) {
        this.options = options;
    }

    public static OptionsBundle emptyBundle() {
        return EMPTY_BUNDLE;
    }

    public static OptionsBundle from(Map<String, Object> options) {
        return new OptionsBundle(new TreeMap<>(options));
    }

    @Override
    public Set<String> listOptions() {
        return Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public Object retrieveOption(String id, Object valueIfMissing) {
        return options.containsKey(id) ? options.get(id) : valueIfMissing;
    }
}
