// Stand-in for CameraX's CameraStateRegistry (camera-core is not served), under the name the
// program uses: the registry of the coordinator the program builds it for.
package androidx.camera.core.impl;

public final class v_2 {
    public final Object coordinator;

    public v_2(Object coordinator) {
        this.coordinator = coordinator;
    }
}
