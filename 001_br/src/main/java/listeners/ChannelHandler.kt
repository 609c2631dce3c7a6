package listeners

import camera.CameraConfigRequest

/**
 * The surface processor: it runs either of two paths by its enabled flag, and hands a
 * configuration to its renderer.
 */
open class ChannelHandler(@JvmField val handler: Renderer) {
    /** Set up with each configuration it is given. */
    interface Renderer {
        fun postResult(config: CameraConfigRequest)
    }

    @JvmField
    var enabled: Boolean = false
}
