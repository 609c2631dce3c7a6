package q9;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * The streams of a web socket taken over from an exchange.
 */
public final class k {
    public final Object exchange;
    public final BufferedSource source;
    public final BufferedSink sink;

    public k(Object exchange, BufferedSource source, BufferedSink sink) {
        this.exchange = exchange;
        this.source = source;
        this.sink = sink;
    }
}
