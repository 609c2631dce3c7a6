/*
 * Encodes durations in a long. It provides addition with range checking plus positive and negative
 * infinity constants, both built through DurationFactory.fromNanos when the class initializes.
 */
package app.time;

import app.encode.Item;

import app.common.DurationFactory;

public abstract class Duration implements Comparable {
    public static final long INFINITE;
    public static final long NEG_INFINITE;
    public static final int ZERO;

    static {
        ZERO = 0;
        // Reading the field makes sure DataBlock is initialized first
        int dataBlockValue = DataBlock.ZERO;
        INFINITE = DurationFactory.fromNanos(4611686018427387903L);
        NEG_INFINITE = DurationFactory.fromNanos(-4611686018427387903L);
    }

    /**
     * Adds left, read as milliseconds, to right, read as nanoseconds, by splitting right into
     * whole milliseconds and a remainder. For example, left 2 and right 3,500,000 give rightMillis
     * 3, sumMillis 5, and 5,500,000 nanoseconds, which is returned shifted left by one as
     * 11,000,000.
     */
    public static final long addDurations(long left, long right) {
        long unit = 1000000;
        long rightMillis = right / unit;
        long sumMillis = left + rightMillis;
        long result;
        // Inside these bounds, sumMillis times a million stays within about 4.6e18 nanoseconds, so
        // doubling it fits in a long. Outside them, the sum is saturated and rebuilt through
        // DurationFactory.
        if (-4611686018426L <= sumMillis && sumMillis < 4611686018427L) {
            result = sumMillis * unit + (right - rightMillis * unit) << 1;
            int dataBlockValue = DataBlock.ZERO;
        } else {
            result = DurationFactory.fromNanos(Item.toNanosSaturated(sumMillis));
        }
        return result;
    }

    /**
     * Matches only the two exact sentinel values.
     */
    public static final boolean isInfinite(long value) {
        return value == INFINITE || value == NEG_INFINITE;
    }
}
