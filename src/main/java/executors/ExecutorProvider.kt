package executors

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import java.util.concurrent.Executor

/**
 * The executor future chains run on when none is given.
 */
object ExecutorProvider {
    fun defaultExecutor(): Executor = CameraXExecutors.directExecutor()
}
