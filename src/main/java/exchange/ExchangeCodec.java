package exchange;

import java.io.IOException;

/**
 * Writes a request and reads its response on one connection.
 */
public abstract class ExchangeCodec {
    public RealConnection connection;

    /** Reads the response headers; null when a 100-continue is expected and not yet come. */
    public abstract ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;
}
