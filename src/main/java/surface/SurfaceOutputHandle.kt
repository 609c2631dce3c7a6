package surface

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * A surface output; closeCompleter completes when it is closed.
 */
class SurfaceOutputHandle {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
