package scheduling;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import app.jobrunner.JobExecutor;
import app.tasks.TaskDispatcher;

/**
 * Makes sure every transport context with stored events has its upload scheduled: on runner it
 * enters the event store's critical section (executor) and schedules each context from there.
 */
public final class WorkInitializer {
    public final Executor runner;
    public final JobExecutor executor;
    /** The event store whose contexts are read (TaggedHolder kind 12). */
    public Object eventStore;
    /** Where each context's upload is scheduled. */
    public WorkScheduler scheduler;

    public WorkInitializer(Executor runner, JobExecutor executor) {
        this.runner = runner;
        this.executor = executor;
    }

    public void ensureContextsScheduled() {
        runner.execute(new TaskDispatcher(this, 23));
    }
}
