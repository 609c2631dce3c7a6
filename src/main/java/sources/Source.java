package sources;

import reactive.SubscriberWrapper;

/**
 * A stream that sends its items to the subscriber it is given.
 */
public interface Source {
    void subscribeActual(SubscriberWrapper subscriber);
}
