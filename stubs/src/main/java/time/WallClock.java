// Stand-in for the Android transport runtime's WallTimeClock (not served), under the name the program
// uses: the wall-clock time in milliseconds.
package time;

public final class WallClock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
