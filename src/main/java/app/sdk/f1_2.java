package app.sdk;

import android.content.Context;

import androidx.appcompat.widget.TintContextWrapper;

/**
 * The tinting context wrap the compat widgets give their context before the view is built.
 */
public final class f1_2 {

    private f1_2() {
    }

    public static Context a(Context context) {
        return TintContextWrapper.wrap(context);
    }
}
