/*
 * Drives the kiosk launcher through Program the way the Dart side and Android do. Tests make calls
 * on the "kiosk_mode" channel, listen on "kiosk_events", and hand over broadcasts and new intents.
 * They then check the replies, the activity's state, the launcher starts the program recorded, and
 * the last message in program.toDart, which holds what reached the Dart side.
 */
package kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.suitable.web.tablet.MainActivity;
import start.Program;

/** The kiosk launcher's jobs, driven from the start as the Dart side and Android do. */
@RunWith(RobolectricTestRunner.class)
public class KioskTest {
    @Test
    public void kioskModeFollowsTheLockTask() {
        // Kiosk mode is off at start. Both startKioskMode and stopKioskMode answer true, and
        // isInKioskMode reports each change.
        Program program = Program.start();
        assertEquals(false, program.call("kiosk_mode", "isInKioskMode", null));
        assertEquals(true, program.call("kiosk_mode", "startKioskMode", null));
        assertEquals(true, program.call("kiosk_mode", "isInKioskMode", null));
        assertEquals(true, program.call("kiosk_mode", "stopKioskMode", null));
        assertEquals(false, program.call("kiosk_mode", "isInKioskMode", null));
    }

    @Test
    public void landscapeOrientationIsRequested() {
        Program program = Program.start();
        assertEquals(true, program.call("kiosk_mode", "setLandscapeOrientation", null));
        // The call answers true and leaves the activity requesting sensor landscape, which allows
        // either landscape direction.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, program.activity.getRequestedOrientation());
    }

    @Test
    public void deviceInfoHasTheDevicesFields() {
        Program program = Program.start();
        // getDeviceInfo replies with a map. Under Robolectric the device is not managed and kiosk
        // mode was never started, so both flags read false.
        Map<?, ?> info = (Map<?, ?>) program.call("kiosk_mode", "getDeviceInfo", null);
        assertEquals(Build.VERSION.SDK_INT, info.get("sdkInt"));
        assertEquals(Build.MODEL, info.get("model"));
        assertEquals(program.activity.getPackageName(), info.get("packageName"));
        assertEquals(false, info.get("isManaged"));
        assertEquals(false, info.get("currentKioskState"));
    }

    @Test
    public void eventsGiveTheLockTaskStateAndScreenOff() {
        Program program = Program.start();
        // Listening sends the current lock-task state at once, so the newest message is
        // "kiosk_events event false" before any broadcast. Screen off then arrives as a JSON event
        // of type screen_state_changed.
        program.listen("kiosk_events", null);
        assertEquals("kiosk_events event false", program.toDart.get(program.toDart.size() - 1));
        program.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        String last = program.toDart.get(program.toDart.size() - 1);
        assertTrue(last, last.startsWith("kiosk_events event {")
                && last.contains("\"type\":\"screen_state_changed\"") && last.contains("\"screen_on\":false"));
    }

    @Test
    public void homeIntentReachesDart() {
        Program program = Program.start();
        // A MAIN intent with the HOME category, as Android sends on the home button, reaches Dart
        // as an onLauncherHomeCalled call with isHomeLaunch true.
        program.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        String last = program.toDart.get(program.toDart.size() - 1);
        assertTrue(last, last.startsWith("kiosk_mode -> onLauncherHomeCalled {") && last.contains("\"isHomeLaunch\":true"));
    }

    @Test
    public void bootCompletedStartsTheLauncher() {
        Program program = Program.start();
        // Boot completed makes the program start exactly one launcher intent, naming MainActivity
        // with the HOME category, and records it in launcherStarts.
        program.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, program.launcherStarts.size());
        assertEquals(MainActivity.class.getName(), program.launcherStarts.get(0).getComponent().getClassName());
        assertTrue(program.launcherStarts.get(0).hasCategory(Intent.CATEGORY_HOME));
        // Handed over, no second MainActivity: m-SiTef's answer still reaches the running one.
        program.call("integration_pos_sitef", "saveConfig", Map.of("enderecoSitef", "127.0.0.1", "empresaSitef", "00000000", "cnpjCpf", "1", "cnpjAutomacao", "2"));
        // The config is saved first so the sale has SiTef settings. The sale's reply is a map
        // whose CODRESP must be "0".
        assertEquals("0", ((Map<?, ?>) program.call("integration_pos_sitef", "executeVenda", Map.of("valor", "1000"))).get("CODRESP"));
    }
}
