package app.worker;

import completion.Completer;

/**
 * A result made from another future's; completer completes it.
 */
public abstract class FutureChain {
    public Completer completer;
}
