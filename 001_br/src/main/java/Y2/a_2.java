package Y2;

import java.util.Map;

/**
 * The operating-system part of the device info.
 */
public final class a_2 {
    public final Map<String, Object> values;

    public a_2(Map<String, Object> values) {
        this.values = values;
    }
}
