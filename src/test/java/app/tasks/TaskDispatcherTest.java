package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.room.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adapter.TypeSwitchHolder;
import app.cyrarix.SessionHandler;
import app.db.Packet;
import app.db.TerminalDbHelper;
import app.session.SessionConnection;
import app.session2.Worker;
import app.status.SessionState;
import start.Program;

/** TaskDispatcher's program jobs: the monitoring batch (kind 0) and the kiosk watchdog (kind 16). */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void batchIsStoredWhileDisconnectedAndSentOnceConnected() {
        TerminalDbHelper db = new TerminalDbHelper(RuntimeEnvironment.getApplication(), "cyrarix-events", null, 2, 0);
        Worker worker = new Worker();
        worker.storage = new TypeSwitchHolder(db, 3);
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
    public void watchdogRepeatsWhileKioskIsActive() {
        Program program = Program.start();
        List<Runnable> posted = new ArrayList<>();
        program.activity.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message message, long uptimeMillis) {
                posted.add(message.getCallback());
                return true;
            }
        };
        TaskDispatcher watchdog = new TaskDispatcher(program.activity, 16);
        program.activity.kioskActive = true;
        watchdog.run();
        assertEquals(1, posted.size());
        assertSame(watchdog, posted.get(0));
        program.activity.kioskActive = false;
        watchdog.run();
        assertEquals(1, posted.size());
    }
}
