/*
 * Handles a click on a permission result dialog. It reports the outcome to the callback kept in
 * the shared PermissionCallbacks holder, then closes the activity.
 */
package permission;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

import app.worker.ValueHolder;

import delegates.ArrayElementDelegate;
import delegates.PermissionCallbacks;
import delegates.PermissionGrantCallback;

public final class PermissionResultClickListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    public final int requestCode;

    public final int[] grantResults;

    public PermissionResultClickListener(PermissionActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.grantResults = grantResults;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        final ValueHolder holder = PermissionCallbacks.instance;
        // The callback is read from the holder at click time, not when the listener is built.
        final PermissionGrantCallback callbacks = (PermissionGrantCallback) holder.value;

        // Only the first result decides. For example, {GRANTED, DENIED} counts as granted, and an
        // empty array counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callbacks.onGranted(new ArrayElementDelegate(requestCode));
        } else {
            callbacks.onDenied(requestCode);
        }

        // The activity finishes in both cases, after the callback has run.
        activity.finish();
    }
}
