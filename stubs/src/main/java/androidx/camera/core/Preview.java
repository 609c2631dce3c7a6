// Stand-in for androidx.camera.core.Preview (CameraX is not served by the registries here):
// only the surface-provider callback the program implements.
package androidx.camera.core;

public final class Preview {
    private Preview() {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }
}
