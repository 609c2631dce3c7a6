package t9;

import java.io.IOException;

/**
 * The HTTP/2 connection was shut down.
 */
public final class a_2 extends IOException {
    public a_2() {
        super("shutdown");
    }
}
