/*
 * Records System.nanoTime() once, at class initialization, as START_NANOS, and its toString names
 * that clock.
 */
package app.time;

public final class TimeSource {
    public static final long START_NANOS;
    public static final int ZERO;

    static {
        ZERO = 0;
        START_NANOS = System.nanoTime();
    }

    @Override
    public final String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
