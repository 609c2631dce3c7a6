package exchange;

import java.io.IOException;

/**
 * A call's state as its exchange sees it: whether its timeout was ended early for a web socket,
 * whether it was canceled, its timeout and the client.
 */
public class RealCall {
    public boolean timeoutEarlyExit;
    public boolean canceled;
    public final Timeout timeout = new Timeout();
    public Object client;
    public boolean requestBodyOpen = true;
    public boolean responseBodyOpen = true;

    /**
     * An exchange's body finished (requestDone/responseDone) or failed (e): returns the failure to
     * pass on.
     */
    public IOException messageDone(Object exchange, boolean requestDone, boolean responseDone, IOException e) {
        synchronized (this) {
            if (requestDone) {
                requestBodyOpen = false;
            }
            if (responseDone) {
                responseBodyOpen = false;
            }
        }
        return e;
    }

    /** The call's timeout; exit ends it early when the call's streams are taken over. */
    public static final class Timeout {
        public boolean exited;

        public void exit() {
            exited = true;
        }
    }
}
