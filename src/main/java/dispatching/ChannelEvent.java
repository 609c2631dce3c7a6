package dispatching;

/**
 * An event sent over an event channel.
 */
public class ChannelEvent {
    public final Object value;

    public ChannelEvent(Object value) {
        this.value = value;
    }
}
