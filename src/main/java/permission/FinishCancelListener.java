/*
 * Closes the permission activity when the dialog it is attached to is cancelled, so dismissing the
 * dialog also ends the screen.
 */
package permission;

import android.content.DialogInterface;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

public final class FinishCancelListener implements DialogInterface.OnCancelListener {

  public final PermissionActivity activity;

  public FinishCancelListener(PermissionActivity activity) {
   this.activity = activity;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
      activity.finish();
  }
}
