package exchange;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * The streams of a web socket taken over from an exchange.
 */
public final class WebSocketStreams {
    public final Object exchange;
    public final BufferedSource source;
    public final BufferedSink sink;

    public WebSocketStreams(Object exchange, BufferedSource source, BufferedSink sink) {
        this.exchange = exchange;
        this.source = source;
        this.sink = sink;
    }
}
