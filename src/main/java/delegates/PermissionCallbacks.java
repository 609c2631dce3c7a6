package delegates;

import app.worker.ValueHolder;

/**
 * The one fan-out of permission outcomes: PermissionActivity reports to value, monitors join
 * registry's set.
 */
public final class PermissionCallbacks {
    public static final ValueHolder instance;

    static {
        PermissionGrantCallback fanOut = new PermissionGrantCallback();
        instance = new ValueHolder(fanOut, fanOut);
    }

    private PermissionCallbacks() {
    }
}
