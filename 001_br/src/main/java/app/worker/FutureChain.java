package app.worker;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

/**
 * A result made from another future's; completer completes it.
 */
public abstract class FutureChain {
    public Completer<Object> completer;
}
