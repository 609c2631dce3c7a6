/*
 * Checks that CameraSession, wrapping another ImageReaderProxy, announces an available image with
 * itself as the source rather than the inner reader.
 */
package camera

import android.view.Surface
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.concurrent.Executor

class CameraSessionTest {
    /** The inner reader: keeps the listener set on it, to announce an image with. */
    private class InnerReader : ImageReaderProxy {
        /**
         * Stays null until CameraSession installs its own listener, which the test then fires by
         * hand.
         */
        var listener: ImageReaderProxy.OnImageAvailableListener? = null
        override fun acquireLatestImage(): ImageProxy? = null
        override fun acquireNextImage(): ImageProxy? = null
        override fun close() {}
        override fun getHeight() = 480
        override fun getWidth() = 640
        override fun m() = 35
        override fun J() = 2
        override fun getSurface(): Surface? = null
        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            this.listener = listener
        }
        override fun clearOnImageAvailableListener() { listener = null }
    }

    @Test
    fun anImageIsAnnouncedAsComingFromTheSession() {
        val inner = InnerReader()
        val session = CameraSession(inner)
        var from: ImageReaderProxy? = null
        // Runnable::run as the executor calls the listener on this thread, so from is set before
        // the assertion.
        session.setOnImageAvailableListener({ from = it }, Runnable::run)
        // Fires the listener CameraSession set on the inner reader, as if that reader had an
        // image.
        inner.listener!!.onImageAvailable(inner)
        assertSame(session, from)
    }
}
