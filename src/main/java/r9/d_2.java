package r9;

import java.io.IOException;

/**
 * Writes a request and reads its response on one connection.
 */
public abstract class d_2 {
    public q9.Connection connection;

    /** Reads the response headers; null when a 100-continue is expected and not yet come. */
    public abstract m9.E_2 e(boolean expectContinue) throws IOException;
}
