package exchange;

import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * A pooled connection's state as the exchange sees it: c the socket, g/h its source and sink,
 * f the HTTP/2 connection (null for HTTP/1), i no new exchanges, k_2 the route failures, l the
 * successes, m the refused streams, q the route.
 */
public class RealConnection {
    public Socket c;
    public BufferedSource g;
    public BufferedSink h;
    public Object f;
    public boolean i;
    public int k_2;
    public int l;
    public int m;
    public Object q;

    /** Stops this connection from carrying new exchanges. */
    public synchronized void k() {
        i = true;
    }
}
