package signals;

/**
 * A signal (end of stream or error) sent over an event channel.
 */
public class Signal {
    public final Throwable error;

    public Signal(Throwable error) {
        this.error = error;
    }
}
