package camera

import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy

/**
 * Reads images from a reader into a queue; pendingCount counts the images announced and not yet
 * read.
 */
class QueuedImageReader {
    val lock = Any()
    var pendingCount = 0
    val images = ArrayDeque<ImageProxy>()

    fun readImage(reader: ImageReaderProxy) {
        val image = reader.acquireLatestImage()
        synchronized(lock) {
            pendingCount--
            if (image != null) {
                images.addLast(image)
            }
        }
    }
}
