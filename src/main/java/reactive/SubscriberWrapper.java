package reactive;

import subscribers.EventSubscriber;

/**
 * Passes a stream to a subscriber, and stops passing once it has ended or failed.
 */
public final class SubscriberWrapper implements EventSubscriber {
    public final EventSubscriber downstream;
    private boolean done;

    public SubscriberWrapper(EventSubscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onNext(Object item) {
        if (!done) {
            downstream.onNext(item);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (!done) {
            done = true;
            downstream.onError(error);
        }
    }

    @Override
    public void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }
}
