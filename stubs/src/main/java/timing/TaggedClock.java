// Stand-in for the Android transport runtime's UptimeClock (not served), under the name the program
// uses (built with a kind): milliseconds since boot, which no wall-clock change moves.
package timing;

import android.os.SystemClock;

public final class TaggedClock {
    public final int kind;

    public TaggedClock(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
