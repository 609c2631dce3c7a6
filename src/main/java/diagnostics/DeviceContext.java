package diagnostics;

import android.content.Context;

/**
 * Holds the context the device info is read in.
 */
public final class DeviceContext {
    public final Context context;

    public DeviceContext(Context context) {
        this.context = context;
    }
}
