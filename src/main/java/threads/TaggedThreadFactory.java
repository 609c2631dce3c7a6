package threads;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives each task run on its threads the next traffic-stats tag.
 */
public class TaggedThreadFactory {
    public final AtomicInteger counter;

    public TaggedThreadFactory(int firstTag) {
        this.counter = new AtomicInteger(firstTag);
    }
}
