// Stand-in for CameraX's UseCaseConfig option ids (camera-core is not served), under the name the
// program uses: P is the id of a use case's default capture config.
package androidx.camera.core.impl;

public final class k0_2 {
    public static final String P = "camerax.core.useCase.defaultCaptureConfig";

    private k0_2() {
    }
}
