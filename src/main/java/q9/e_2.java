package q9;

import java.io.IOException;

/**
 * Finds connections for a call's exchanges, counting the failures it is told of.
 */
public class e_2 {
    public int refusedStreamCount;
    public int connectionShutdownCount;
    public int otherFailureCount;

    /** Counts a failed exchange by its kind. */
    public void c(IOException e) {
        if (e instanceof t9.F_2 && ((t9.F_2) e).a == t9.c_2.REFUSED_STREAM) {
            refusedStreamCount++;
        } else if (e instanceof t9.a_2) {
            connectionShutdownCount++;
        } else {
            otherFailureCount++;
        }
    }
}
