package dispatching;

import signals.Signal;

/**
 * The receiving end of an event channel, called on the thread the channel delivers on.
 */
public interface EventChannel {
    void deliverEvent(ChannelEvent event);

    void deliverSignal(Signal signal);
}
