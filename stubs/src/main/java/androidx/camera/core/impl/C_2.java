// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException (camera-core is not served),
// under the name the program uses: a surface that was closed before it could be used.
package androidx.camera.core.impl;

public class C_2 extends Exception {
    private final D_2 surface;

    public C_2(D_2 surface, String message) {
        super(message);
        this.surface = surface;
    }

    /** The surface that was closed. */
    public D_2 getDeferrableSurface() {
        return surface;
    }
}
