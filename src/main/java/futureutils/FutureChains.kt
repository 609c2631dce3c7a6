package futureutils

import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter
import async.SessionResult
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * Chains futures to completers.
 */
object FutureChains {
    /**
     * Completes the completer with the future's outcome; cancelling the completer's future
     * cancels the source only when propagateCancel is true.
     */
    fun propagate(
        propagateCancel: Boolean,
        future: SessionResult,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        executor: Executor,
    ) {
        future.addListener({
            try {
                completer.set(future.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: CancellationException) {
                completer.setCancelled()
            }
        }, executor)
        if (propagateCancel) {
            completer.addCancellationListener({ future.cancel(true) }, CameraXExecutors.directExecutor())
        }
    }
}
