package surface

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * A surface future completed through its completer.
 */
class SettableSurfaceFuture {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
