package monitor;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.room.SessionMachineState;

import app.monitor.CardRemovalMonitor;
import app.session.SessionConnection;
import app.session.CyraRix;
import app.session.Worker;
import app.status.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import loopback.DispatcherSocket;
import start.Program;

/** What the monitors see comes out as events: kept in the SDK's store, or sent over its session's socket. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringEventsTest {
    @Test
    public void requestAndResponseBecomeStoredEvents() throws Exception {
        CyraRix.instance = null;
        Program program = Program.start();
        program.call("cyrarix_events", "http-request", Map.of("uid", "u-1", "url", "https://example.org/pay",
                "headers", Map.of("Accept", "*/*"), "method", "POST", "body", "{}".getBytes(StandardCharsets.UTF_8)));
        waitFor("http.request");
        program.call("cyrarix_events", "http-response", Map.of("uid", "u-1", "code", 201, "tookMs", 12,
                "headers", Map.of("Content-Type", "application/json")));
        String stored = waitFor("http.response");
        assertTrue(stored, stored.contains("http.request") && stored.contains("https://example.org/pay"));
        assertTrue(stored, stored.contains("http.response") && stored.contains("201"));
    }

    @Test
    public void preferenceChangeIsRecorded() throws Exception {
        CyraRix.instance = null;
        // The monitor listens to the preference files there are when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("kiosk_mode_prefs", 0).edit()
                .putBoolean("pin_mode_enabled", false).commit();
        Program program = Program.start();
        waitFor("shared-prefs.list");
        program.call("kiosk_mode", "enablePinMode", null);
        String stored = waitFor("shared-prefs.changed");
        String changed = stored.substring(stored.indexOf("shared-prefs.changed"));
        assertTrue(stored, changed.matches("(?s)[^}]*\"kiosk_mode_prefs\".*\"pin_mode_enabled\".*true.*"));
    }

    @Test
    public void logLineBecomesStoredEvent() throws Exception {
        CyraRix.instance = null;
        // Lines go to the last logs monitor attached: wait for this session's.
        CardRemovalMonitor.logSink = null;
        Program program = Program.start();
        waitUntil(() -> CardRemovalMonitor.logSink != null);
        program.call("cyrarix_events", "log-event", Map.of("level", 5, "tag", "pay", "message", "card declined"));
        String stored = waitFor("logs.log");
        String logged = stored.substring(stored.indexOf("logs.log"));
        assertTrue(stored, logged.contains("\"level\":\"WARN\"") && logged.contains("\"tag\":\"pay\"")
                && logged.contains("\"message\":\"card declined\""));
    }

    @Test
    public void eventKeptWhileDispatcherIsDownReachesItAfterReconnect() throws Exception {
        CyraRix.instance = null;
        Program program = Program.start();
        Worker worker = (Worker) CyraRix.instance.session;
        DispatcherSocket dispatcher = DispatcherSocket.start();
        try {
            waitUntil(() -> connected(worker));
            dispatcher.setDown(true);
            waitUntil(() -> !connected(worker));
            program.call("cyrarix_events", "http-request", Map.of("uid", "k-1", "url", "https://example.org/kept-offline",
                    "headers", Map.of(), "method", "GET", "body", new byte[0]));
            SQLiteOpenHelper helper = (SQLiteOpenHelper) worker.storage.target;
            assertTrue(waitUntil(() -> String.valueOf(stored(helper)).contains("kept-offline")));
        } finally {
            dispatcher.setDown(false);
        }
        java.util.function.Supplier<String> sent = () -> sent(((SessionConnection) ((SessionMachineState) worker.stateMachine.primary).d).connectionToken);
        assertTrue(waitUntil(() -> sent.get().contains("kept-offline")));
    }

    @Test
    public void deviceInfoCarriesTheScreen() throws Exception {
        // The default screen, then two whose classes come from the qualified resources.
        for (String[] screen : new String[][] {{"", "normal", "mdpi"},
                {"xlarge-land-xhdpi", "xlarge", "xhdpi"}, {"small-ldpi", "small", "ldpi"}}) {
            RuntimeEnvironment.setQualifiers(screen[0]);
            CyraRix.instance = null;
            Program.start();
            String classes = "\"sizeClass\":\"" + screen[1] + "\",\"densityClass\":\"" + screen[2]
                    + "\",\"layoutClass\":\"normal\"";
            String stored = waitFor(classes);
            assertTrue(stored, stored.contains(classes));
        }
    }

    /** Waits up to 20 s for the condition; answers whether it held. */
    private static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); Thread.sleep(100)) {
            if (System.currentTimeMillis() >= end) {
                return false;
            }
        }
        return true;
    }

    private static boolean connected(Worker worker) {
        return ((SessionMachineState) worker.stateMachine.primary).c == SessionState.SOCKET_CONNECTED;
    }

    /** Every token this test's session has had: a session started anew gets a new one. */
    private final Set<String> tokens = new HashSet<>();

    /** The packets as they were when the event was among them (or at the last look). */
    private String waitFor(String event) throws InterruptedException {
        String[] seen = {""};
        waitUntil(() -> (seen[0] = packets()).contains(event));
        return seen[0];
    }

    /** The packets kept in the SDK's store and those its session's socket sent to the dispatcher. */
    private String packets() {
        StringBuilder all = new StringBuilder();
        Worker worker = (Worker) CyraRix.instance.session;
        SessionConnection session = (SessionConnection) ((SessionMachineState) worker.stateMachine.primary).d;
        if (session != null) {
            tokens.add(session.connectionToken);
        }
        for (String token : tokens) {
            all.append(sent(token));
        }
        // Read through the SDK's own helper, so the reads share its connection.
        String stored = stored((SQLiteOpenHelper) worker.storage.target);
        return stored == null ? "" : all + stored;
    }

    /** The frames the dispatcher got for this token. */
    private static String sent(String token) {
        StringBuilder all = new StringBuilder();
        synchronized (DispatcherSocket.start().frames) {
            for (DispatcherSocket.Frame frame : DispatcherSocket.start().frames) {
                if (token.equals(frame.token)) {
                    all.append(frame.text());
                }
            }
        }
        return all.toString();
    }

    /** The packets kept in the SDK's store, or null while they can't be read. */
    private static String stored(SQLiteOpenHelper helper) {
        StringBuilder all = new StringBuilder();
        try (Cursor rows = helper.getReadableDatabase().rawQuery("SELECT packet FROM packets", null)) {
            while (rows.moveToNext()) {
                all.append(new String(rows.getBlob(0), StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return all.toString();
    }
}
