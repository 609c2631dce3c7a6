/*
 * Starts the program and polls the SDK worker's session state until the socket is connected. It
 * then records an HTTP request event and polls the loopback dispatcher's frames until one carries
 * it. Both waits check every 50 ms for up to 20 s and re-read the state from stateMachine.primary
 * on each round. Once connected, the session gives the URL, id and connection token the later
 * checks use.
 */
package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.SessionMachineState;

import app.session.SessionConnection;
import app.session.CyraRix;
import app.session.Worker;
import app.status.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loopback.DispatcherSocket;
import start.Program;

/**
 * The monitoring SDK starts with the program, opens its session on the loopback server, connects
 * its socket to the session's dispatcher, and sends what it records over that socket.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringStartTest {
    @Test
    public void sessionSocketCarriesARecordedEventToTheDispatcher() throws Exception {
        CyraRix.instance = null;
        Program program = Program.start();
        Worker worker = (Worker) CyraRix.instance.session;
        SessionMachineState state = (SessionMachineState) worker.stateMachine.primary;
        for (long end = System.currentTimeMillis() + 20_000; state.c != SessionState.SOCKET_CONNECTED && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            state = (SessionMachineState) worker.stateMachine.primary;
        }
        // Asserting after the loop reports a timeout as a state mismatch rather than hanging the
        // test.
        assertEquals(SessionState.SOCKET_CONNECTED, state.c);
        SessionConnection session = (SessionConnection) state.d;
        // The session must have been opened on this program's loopback server, under its
        // /sessions/ path.
        assertTrue(session.sessionUrl.startsWith(program.server.url() + "/sessions/"));

        // The URL ends in the session id so the frame search below matches only this run's event,
        // not a frame left by an earlier test.
        program.call("cyrarix_events", "http-request", Map.of("uid", "s-1", "url", "https://example.org/socket-" + session.id,
                "headers", Map.of(), "method", "GET", "body", new byte[0]));
        DispatcherSocket.Frame frame = null;
        for (long end = System.currentTimeMillis() + 20_000; frame == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            List<DispatcherSocket.Frame> frames;
            // The list is copied while holding its lock, so the stream below filters a stable
            // snapshot.
            synchronized (DispatcherSocket.start().frames) {
                frames = new ArrayList<>(DispatcherSocket.start().frames);
            }
            frame = frames.stream().filter(f -> f.text().contains("socket-" + session.id)).findFirst().orElse(null);
        }
        // The matching frame must carry this session's connection token. The checks that follow
        // require compression type 0 and a data length equal to realSize.
        assertTrue(String.valueOf(frame), frame != null && session.connectionToken.equals(frame.token));
        assertEquals(0, frame.compressionType);
        assertEquals(frame.data.length, frame.realSize);
    }
}
