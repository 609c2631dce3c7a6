package E0;

import android.content.Context;

/**
 * Holds the context the device info is read in.
 */
public final class p_2 {
    public final Context a;

    public p_2(Context context) {
        this.a = context;
    }
}
