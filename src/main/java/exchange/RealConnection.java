package exchange;

import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * A pooled connection's state as the exchange sees it: its socket, source and sink, the HTTP/2
 * connection (null for HTTP/1), whether it takes no new exchanges, its route failures, successes
 * and refused streams, and its route.
 */
public class RealConnection {
    public Socket socket;
    public BufferedSource source;
    public BufferedSink sink;
    public Object http2Connection;
    public boolean noNewExchanges;
    public int routeFailureCount;
    public int successCount;
    public int refusedStreamCount;
    public Object route;

    /** Stops this connection from carrying new exchanges. */
    public synchronized void noNewExchanges() {
        noNewExchanges = true;
    }
}
