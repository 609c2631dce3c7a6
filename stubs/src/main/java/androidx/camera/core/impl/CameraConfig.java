// Stand-in for CameraX's androidx.camera.core.impl.CameraConfig (camera-core is not served): the
// extra configuration a camera is opened with; getConfig() gives its options.
package androidx.camera.core.impl;

public interface CameraConfig {
    Config getConfig();
}
