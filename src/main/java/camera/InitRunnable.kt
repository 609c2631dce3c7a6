package camera

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import java.util.concurrent.Executor

/**
 * Initializes the camera context on its executor: the completer (the one behind the context's
 * initialization result) is completed once it is done, or with the failure thrown.
 */
class InitRunnable(
    private val holder: CameraXContext,
    private val appContext: Context,
    private val executor: Executor,
    private val completer: Completer<Any?>,
    private val requestTime: Long,
    private val attempt: Int
) : Runnable {
    override fun run() {
        try {
            holder.appContext = appContext.applicationContext ?: appContext
            completer.set(null)
        } catch (e: RuntimeException) {
            completer.setException(e)
        }
    }
}
