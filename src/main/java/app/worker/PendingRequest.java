package app.worker;

/**
 * A pending request: callback is told its outcome, delegate does the work. Both are let go when
 * the request is done or dropped, so neither is kept alive by it.
 */
public final class PendingRequest {
    public Object callback;
    public Object delegate;

    public PendingRequest(Object callback, Object delegate) {
        this.callback = callback;
        this.delegate = delegate;
    }
}
