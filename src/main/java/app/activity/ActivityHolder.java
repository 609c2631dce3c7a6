/*
 * Holds a single Activity reference in a public mutable field that callers set and read directly.
 */
package app.activity;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;
}
