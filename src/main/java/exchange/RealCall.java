package exchange;

import java.io.IOException;

/**
 * A call's state as its exchange sees it: g whether the exchange was taken over for a web socket,
 * o whether the call was canceled, b its timeout, H the client.
 */
public class RealCall {
    public boolean g;
    public boolean o;
    public final Timeout b = new Timeout();
    public Object H;
    public boolean requestBodyOpen = true;
    public boolean responseBodyOpen = true;

    /**
     * An exchange's body finished (requestDone/responseDone) or failed (e): returns the failure to
     * pass on.
     */
    public IOException m(Object exchange, boolean requestDone, boolean responseDone, IOException e) {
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

    /** The call's timeout; j ends it early when the call's streams are taken over. */
    public static final class Timeout {
        public boolean exited;

        public void j() {
            exited = true;
        }
    }
}
