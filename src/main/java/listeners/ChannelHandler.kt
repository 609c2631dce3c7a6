package listeners

import camera.CameraConfigRequest
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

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

    /** Set once the processor is released; outputs handed to it after that are closed. */
    @JvmField
    val released = AtomicBoolean(false)

    private val executor by lazy { Executors.newSingleThreadExecutor { r -> Thread(r, "GL Thread").apply { isDaemon = true } } }

    /**
     * Runs [task] on the processor's own thread; [onFailure] runs instead once the processor is
     * released, or when the thread refuses the task.
     */
    fun submit(task: Runnable, onFailure: Runnable) {
        try {
            executor.execute { if (released.get()) onFailure.run() else task.run() }
        } catch (e: RejectedExecutionException) {
            onFailure.run()
        }
    }
}
