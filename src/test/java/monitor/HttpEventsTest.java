package monitor;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.session2.CyraRix;
import app.session2.Worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import start.Program;

/** HTTP traffic sent over the monitoring channel comes out as events in the SDK's store. */
@RunWith(RobolectricTestRunner.class)
public class HttpEventsTest {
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

    private static String waitFor(String event) throws InterruptedException {
        String stored = "";
        for (long end = System.currentTimeMillis() + 20_000; !stored.contains(event) && System.currentTimeMillis() < end; ) {
            Thread.sleep(200);
            stored = packets();
        }
        return stored;
    }

    private static String packets() {
        StringBuilder all = new StringBuilder();
        // Read through the SDK's own helper, so the reads share its connection.
        SQLiteOpenHelper helper = (SQLiteOpenHelper) ((Worker) CyraRix.instance.session).storage.value;
        try (Cursor rows = helper.getReadableDatabase().rawQuery("SELECT packet FROM packets", null)) {
            while (rows.moveToNext()) {
                all.append(new String(rows.getBlob(0), StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            return "";
        }
        return all.toString();
    }
}
