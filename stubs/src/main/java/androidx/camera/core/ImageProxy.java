// Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core is not served): an image
// handed out by an image reader, closed by its user to free the reader's slot.
package androidx.camera.core;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
}
