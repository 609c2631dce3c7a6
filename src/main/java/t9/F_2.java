package t9;

import java.io.IOException;

/**
 * A stream was reset by the peer, with the error code a.
 */
public final class F_2 extends IOException {
    public final c_2 a;

    public F_2(c_2 errorCode) {
        super("stream was reset: " + errorCode);
        this.a = errorCode;
    }
}
