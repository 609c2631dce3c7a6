/*
 * Handles a click in a permission dialog in one of two ways, chosen by selector. It either asks
 * the system again for the permissions in a PermissionRequest, or starts the settings screen named
 * by an action string.
 */
package permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

import java.io.Serializable;

import request.PermissionRequest;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final int selector;
    public final PermissionActivity activity;
    public final Serializable arg;

    public PermissionDialogClickListener(PermissionActivity activity, Serializable arg, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.arg = arg;
    }

    // Selector 0 asks for the permissions again; any other value opens the settings action held in arg.
    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        final String action;
        switch (selector) {
            case 0 :
                // With selector 0, arg must be a PermissionRequest; anything else fails the cast
                // with a ClassCastException.
                final String[] permissions = ((PermissionRequest)arg).permissions;

                // The activity stays open, because the system delivers the answer back to it under
                // REQUEST_CODE.
                activity.requestPermissions(permissions, PermissionActivity.REQUEST_CODE);

                break;
            default :
                action = (String)arg;
                final Intent intent = new Intent(action);

                // Only the app details action gets a package URI, which points the settings screen
                // at this app. Any other action is started without data.
                if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                    final String scheme = "package";
                    final Uri DATA = Uri.fromParts(scheme, activity.getPackageName(), null);

                    intent.setData(DATA);
                }

                activity.startActivity(intent);
                // The activity ends right after it launches the settings screen.
                activity.finish();

                break;
        }
    }
}
