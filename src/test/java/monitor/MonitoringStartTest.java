package monitor;

import static org.junit.Assert.assertTrue;

import androidx.room.t_2;

import app.session.SessionConnection;
import app.session2.CyraRix;
import app.session2.Worker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Program;

/** The monitoring SDK starts with the program and opens its session on the loopback server. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringStartTest {
    @Test
    public void startOpensASessionOnTheLoopbackServer() throws Exception {
        CyraRix.instance = null;
        Program program = Program.start();
        Worker worker = (Worker) CyraRix.instance.session;
        SessionConnection session = null;
        for (long end = System.currentTimeMillis() + 20_000; session == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            session = (SessionConnection) ((t_2) worker.stateMachine.primary).d;
        }
        assertTrue(String.valueOf(session), session.sessionUrl.startsWith(program.server.url() + "/sessions/"));
        assertTrue(program.server.requests.stream().anyMatch(r -> r.path.equals("/v1/sessions/start")));
    }
}
