package app.jobrunner;

import sync.GuardedBlock;

/**
 * Runs blocks inside the event store's critical section, one at a time, and returns the block's
 * result.
 */
public interface JobExecutor {
    Object submit(GuardedBlock block);
}
