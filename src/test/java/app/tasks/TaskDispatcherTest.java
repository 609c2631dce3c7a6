package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.InsetsController;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.room.t_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.db.Packet;
import app.db.TerminalDbHelper;
import app.session.SessionConnection;
import app.session2.Worker;
import app.status.SessionState;
import start.Program;

/** TaskDispatcher's program jobs: the monitoring batch (kind 0) and the kiosk watchdog (kind 16, posted by the kiosk's start). */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void batchIsStoredWhileDisconnectedAndSentOnceConnected() {
        TerminalDbHelper db = new TerminalDbHelper(RuntimeEnvironment.getApplication(), "cyrarix-events", null, 2, 0);
        Worker worker = new Worker();
        worker.storage = new CardResultListener(db, 3);
        worker.encoder = frame -> new Packet(frame.getAttachments()[0], frame.getAttachments()[1], 3, 0L, (byte) 0, new byte[] {1, 2, 3});
        List<Packet> sent = new ArrayList<>();
        worker.socket = new Worker.Socket() {
            @Override public void connect(java.net.URI uri) { }
            @Override public void send(Packet packet) { sent.add(packet); }
        };
        worker.stateMachine = new SessionHandler(10);
        SessionConnection session = new SessionConnection("ws://127.0.0.1", "http://127.0.0.1/s/7", 7, "token");
        worker.stateMachine.primary = new t_2(SessionState.STARTED, 0, session);
        SessionHandler heartbeat = new SessionHandler(Executors.newSingleThreadScheduledExecutor(), worker);
        @SuppressWarnings("unchecked")
        ArrayList<Object> batch = (ArrayList<Object>) heartbeat.tertiary;

        batch.add("event");
        new TaskDispatcher(heartbeat, 0).run();
        assertTrue(batch.isEmpty());
        try (Cursor row = db.getReadableDatabase().rawQuery("SELECT startSequenceId, endSequenceId, sessionId, realSize, packet FROM packets", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
            assertEquals(1, row.getInt(1));
            assertEquals(7, row.getInt(2));
            assertEquals(3, row.getInt(3));
            assertArrayEquals(new byte[] {1, 2, 3}, row.getBlob(4));
        }
        assertTrue(sent.isEmpty());

        worker.stateMachine.primary = new t_2(SessionState.SOCKET_CONNECTED, 0, session);
        batch.add("next");
        new TaskDispatcher(heartbeat, 0).run();
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).startSequenceId);
    }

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
