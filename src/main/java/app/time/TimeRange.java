/*
 * Mutable pair of long bounds, begin and end, compared by value; the no-arg constructor gives 0 to
 * 0, and nothing keeps begin at or below end.
 */
package app.time;

public final class TimeRange {
    public long begin;
    public long end;

    public TimeRange() {
        this(0, 0);
    }

    public TimeRange(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

   @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeRange)) return false;
        TimeRange t = (TimeRange) o;
        return begin == t.begin && end == t.end;
    }

    @Override
    public int hashCode() {
        // Mixes both bounds with the 31 multiplier, so ranges that are equal hash equally. Because
        // the fields are public, changing one while the range is a hash key leaves it in the wrong
        // bucket.
        int r = Long.hashCode(begin);
        r = 31 * r + Long.hashCode(end);
        return r;
    }

    @Override
    public String toString() {
        return "Time(begin=" + begin + ", end=" + end + ')';
    }
}
