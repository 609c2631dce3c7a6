/*
 * Starts PermissionActivity through Robolectric with a PermissionRequest for fine location and
 * checks the system request it makes. It also checks what PermissionDialogClickListener does for
 * each kind of button: asking again for a request's permissions, or opening a settings screen and
 * finishing. The listener is built either from a PermissionRequest or from a settings action
 * string, plus an int.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.cyrarix.sdk.activity.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import request.PermissionRequest;

/** The permission activity asks with code 241; its dialog buttons re-ask, open settings or close it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {
    private static final String[] FINE = {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * The request travels in EXTRA_REQUEST. setup() brings the activity to resumed, and the tests
     * find its permission request already made when this returns.
     */
    private static PermissionActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_REQUEST, new PermissionRequest(FINE));
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    @Test
    public void asksWithCode241AndClosesOnceAnswered() throws Exception {
        PermissionActivity activity = start();
        // Declared in the program's manifest.
        activity.getPackageManager().getActivityInfo(new ComponentName(activity, PermissionActivity.class), 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(241, asked.requestCode);
        assertArrayEquals(FINE, asked.requestedPermissions);
        assertFalse(activity.isFinishing());
        // A denial answering code 241 is enough to finish the activity.
        activity.onRequestPermissionsResult(241, FINE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void retryAsksAgainAndStaysOpen() {
        PermissionActivity activity = start();
        // The first request has been answered by the system (the dialog shows after the answer).
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The listener's request names CAMERA rather than the activity's own permission, so the
        // last request shows it asked for what the listener was given.
        new PermissionDialogClickListener(activity, new PermissionRequest(new String[]{"android.permission.CAMERA"}), 0).onClick(null, 0);
        assertEquals("android.permission.CAMERA", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsOpensThisAppsDetailsAndCloses() {
        PermissionActivity activity = start();
        // For the app-details action, the started intent carries this app's package URI, and the
        // activity finishes afterwards.
        new PermissionDialogClickListener(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, 1).onClick(null, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + activity.getPackageName(), String.valueOf(started.getData()));
        assertTrue(activity.isFinishing());

        PermissionActivity other = start();
        // Any other settings action, here location sources, is started with no data URI.
        new PermissionDialogClickListener(other, Settings.ACTION_LOCATION_SOURCE_SETTINGS, 1).onClick(null, 0);
        assertEquals(null, shadowOf(other).getNextStartedActivity().getData());
    }
}
