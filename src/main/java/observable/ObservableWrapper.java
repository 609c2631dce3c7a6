package observable;

import subscribers.EventSubscriber;

/**
 * A stream subscribed to on another thread; source is the stream underneath.
 */
public class ObservableWrapper {
    /** The stream underneath. */
    public interface Upstream {
        void subscribe(EventSubscriber subscriber);
    }

    public final Upstream source;

    public ObservableWrapper(Upstream source) {
        this.source = source;
    }
}
