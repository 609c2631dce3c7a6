package app.sdk;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ThemeUtils;

/**
 * The AppCompat theme check run by the compat widgets before they read their attributes.
 */
public final class e1_2 {

    private e1_2() {
    }

    public static void a(View view, Context context) {
        ThemeUtils.checkAppCompatTheme(view, context);
    }
}
