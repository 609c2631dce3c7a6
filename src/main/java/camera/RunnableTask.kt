package camera

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * One Runnable for several camera steps; `kind` picks the step. Kind 23 is the session
 * configuration update, which completes the completer it was given.
 */
class RunnableTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            23 -> (arg as CallbackToFutureAdapter.Completer<Any?>).set(null)
        }
    }
}
