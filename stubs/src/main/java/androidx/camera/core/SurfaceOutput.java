// Stand-in for CameraX's androidx.camera.core.SurfaceOutput (camera-core is not served): the output
// surface a surface processor is handed, closed once the processor is done with it.
package androidx.camera.core;

import java.io.Closeable;

public interface SurfaceOutput extends Closeable {
    @Override
    void close();
}
