package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InsetsController;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import start.Program;

/** TaskDispatcher's kiosk watchdog (kind 16, posted by the kiosk's start). */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void watchdogHidesTheBarsAgainWhileTheKioskRuns() {
        Program program = Program.start();
        Window window = program.activity.getWindow();
        assertEquals(true, program.call("kiosk_mode", "startKioskMode", null));
        for (int round = 0; round < 2; round++) {
            barsShown(window);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(program.activity.debounceMs));
            assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        }
        assertEquals(true, program.call("kiosk_mode", "stopKioskMode", null));
        barsShown(window);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * program.activity.debounceMs));
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The system shows its bars again, as after a swipe from the screen's edge. */
    private static void barsShown(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window's pending layout pass runs first: it takes the system's state anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        InsetsController insets = (InsetsController) window.getInsetsController();
        InsetsState state = new InsetsState(insets.getState(), true);
        for (int bar = 1; bar != 0; bar <<= 1) {
            if ((bar & WindowInsets.Type.systemBars()) != 0) {
                state.getOrCreateSource(InsetsSource.createId(null, 0, bar), bar).setFrame(0, 0, 100, 24).setVisible(true);
            }
        }
        insets.onStateChanged(state);
        // The window's insets are built anew from that state, as the next layout pass does.
        ReflectionHelpers.callInstanceMethod(window.getDecorView().getViewRootImpl(), "getWindowInsets",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        assertTrue(window.getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.systemBars()));
    }
}
