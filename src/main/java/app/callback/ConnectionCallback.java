package app.callback;

/**
 * A task posted on a handler that can be withdrawn: handler is the Handler it was posted on,
 * scheduled the posted ScheduledRunnable. Withdrawing it takes the pending task first, so only
 * the first withdrawal removes the callback.
 */
public final class ConnectionCallback {
    public final Object handler;
    public final Object scheduled;

    public ConnectionCallback(Object handler, Object scheduled) {
        this.handler = handler;
        this.scheduled = scheduled;
    }
}
