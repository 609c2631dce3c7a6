package scheduling;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.tasks.TaskDispatcher;

/**
 * Makes sure every transport context with stored events has its upload scheduled: on runner it
 * enters the event store's critical section (executor) and schedules each context from there.
 * The transport runtime's own WorkInitializer keeps these fields private, and the program's steps
 * (TaskDispatcher kind 23, TaggedHolder kind 12) read them, hence this piece under the program's name.
 */
public final class WorkInitializer {
    public final Executor runner;
    public final SynchronizationGuard executor;
    /** The event store whose contexts are read (TaggedHolder kind 12). */
    public Object eventStore;
    /** Where each context's upload is scheduled. */
    public WorkScheduler scheduler;

    public WorkInitializer(Executor runner, SynchronizationGuard executor) {
        this.runner = runner;
        this.executor = executor;
    }

    public void ensureContextsScheduled() {
        runner.execute(new TaskDispatcher(this, 23));
    }
}
