// Stand-in for CameraX's DeferrableSurface (camera-core is not served), under the name the program
// uses: a surface that is provided later. a() is close(); e is the termination future, done once the
// surface is closed.
package androidx.camera.core.impl;

import android.view.Surface;

import androidx.concurrent.futures.ResolvableFuture;

public class D_2 {
    public Surface surface;
    public final ResolvableFuture<Void> e = ResolvableFuture.create();

    public void a() {
        e.set(null);
    }
}
