// Stand-in for the Android transport runtime's CreationContextFactory (com.google.android.datatransport
// is not served), under the name the program uses: it holds what a backend's creation context is made of.
package backends;

import android.content.Context;

import time.WallClock;
import timing.TaggedClock;

public final class ContextFactory {
    public final Context applicationContext;
    public final WallClock wallClock;
    public final TaggedClock monotonicClock;

    public ContextFactory(Context applicationContext, WallClock wallClock, TaggedClock monotonicClock) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
