package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * The transport runtime's WorkInitializer fields that TaskDispatcher kind 23 and TaggedHolder kind 12
 * read to schedule the upload of every transport context with stored events from within the event
 * store's critical section (executor); the runtime's own class keeps them private, hence this piece
 * under the program's name.
 */
public final class WorkInitializer {
    public final SynchronizationGuard executor;
    /** The event store whose contexts are read (TaggedHolder kind 12). */
    public Object eventStore;
    /** Where each context's upload is scheduled. */
    public WorkScheduler scheduler;

    public WorkInitializer(SynchronizationGuard executor) {
        this.executor = executor;
    }
}
