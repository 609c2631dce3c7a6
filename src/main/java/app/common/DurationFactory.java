package app.common;

/**
 * Builds a duration value in milliseconds form: the count shifted left, with the low bit set as
 * the unit marker (nanosecond values keep it clear).
 */
public final class DurationFactory {

    private DurationFactory() {
    }

    public static long fromNanos(long millis) {
        return (millis << 1) + 1;
    }
}
