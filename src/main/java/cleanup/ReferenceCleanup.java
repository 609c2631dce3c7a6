package cleanup;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Tracks one object until it is collected. The reference stays in references, which keeps it
 * reachable, until the cleaner takes it off the queue.
 */
public final class ReferenceCleanup extends PhantomReference<Object> {
    public final Set<ReferenceCleanup> references;
    public final Object resource;

    public ReferenceCleanup(Object referent, ReferenceQueue<Object> queue, Set<ReferenceCleanup> references, Object resource) {
        super(referent, queue);
        this.references = references;
        this.resource = resource;
        references.add(this);
    }
}
