// Stand-in for CameraX's androidx.camera.core.impl.ImageReaderProxy (camera-core is not served):
// the image reader and its image-available listener, as the program calls them.
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

public interface ImageReaderProxy {
    ImageProxy acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
