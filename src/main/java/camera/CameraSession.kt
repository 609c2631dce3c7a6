package camera

import androidx.camera.core.impl.ImageReaderProxy
import java.util.concurrent.Executor

/**
 * An image reader that reads through [reader]; listeners set on it are told of images as coming
 * from this reader.
 */
class CameraSession(private val reader: ImageReaderProxy) : ImageReaderProxy by reader {
    override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) =
        reader.setOnImageAvailableListener({ listener.onImageAvailable(this) }, executor)
}
