package events;

/**
 * Hands work to its queue, which runs it in the order it was given.
 */
public class EventDispatcher {
    /** Takes work to run later. */
    public interface Queue {
        void enqueue(Object work);
    }

    public final Queue queue;

    public EventDispatcher(Queue queue) {
        this.queue = queue;
    }
}
