/*
 * Finishes the permission activity when any button of its dialog is clicked. The button id is not
 * read.
 */
package permission;

import android.content.DialogInterface;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {

  public final PermissionActivity activity;

  public FinishClickListener(PermissionActivity activity) {
   this.activity = activity;
  }

  @Override
  public final void onClick(final DialogInterface dialog, int id) {
      activity.finish();
  }
}
