// Stand-in for CameraX's SafeCloseImageReaderProxy (camera-core is not served), under the name the
// program uses: the wrapped reader d, the lock c, and the count a of images it has handed out that
// are not closed yet.
package D;

import androidx.camera.core.impl.ImageReaderProxy;

public final class g0_2 {
    public final Object c = new Object();
    public final ImageReaderProxy d;
    public int a;

    public g0_2(ImageReaderProxy reader) {
        this.d = reader;
    }
}
