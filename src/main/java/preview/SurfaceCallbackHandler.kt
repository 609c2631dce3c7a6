package preview

import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer

/**
 * Told when the camera is done with a surface provided for its preview: the surface is released.
 */
class SurfaceCallbackHandler : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        result.surface.release()
    }
}
