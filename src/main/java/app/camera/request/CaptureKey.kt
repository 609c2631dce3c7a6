package app.camera.request

import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture

/** One camera capture session; [release] ends it and gives the future that is done once it is released. */
class CaptureKey {
    private val released: ResolvableFuture<Void> = ResolvableFuture.create()

    fun release(): ListenableFuture<Void> {
        released.set(null)
        return released
    }
}
