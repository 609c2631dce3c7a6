package app.adapter

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Waits for the repeating camera request to start; the completer completes when it does.
 */
class RepeatingRequestWaiter {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}
