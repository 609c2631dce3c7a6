package app.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

/**
 * A result made from another future's; completer completes it.
 */
public abstract class FutureChain {
    /** The chain that starts from future: the future itself, whose value the next steps take. */
    public static async.SessionResult of(async.SessionResult future) {
        return future;
    }

    public Completer<Object> completer;
}
