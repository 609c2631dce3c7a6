package Y2;

import java.util.Map;

/**
 * The SDK part of the device info.
 */
public final class g_2 {
    public final Map<String, Object> values;

    public g_2(Map<String, Object> values) {
        this.values = values;
    }
}
