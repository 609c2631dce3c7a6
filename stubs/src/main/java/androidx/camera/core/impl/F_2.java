// Stand-in for CameraX's UseCaseConfig (camera-core is not served), under the name the program
// uses: a use case's read-only options; k reads one option by its id, or gives the fallback.
package androidx.camera.core.impl;

public interface F_2 extends Config {
    default Object k(Object option, Object valueIfMissing) {
        return retrieveOption((String) option, valueIfMissing);
    }
}
