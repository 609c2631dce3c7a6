package app.encode;

/**
 * Duration arithmetic helper: a millisecond count held to the range a duration can carry, so
 * sums that leave it saturate at the infinite durations.
 */
public final class Item {
    public static final long MAX_MILLIS = Long.MAX_VALUE / 2;

    private Item() {
    }

    public static long toNanosSaturated(long millis) {
        return Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, millis));
    }
}
