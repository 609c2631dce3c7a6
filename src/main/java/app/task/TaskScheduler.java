package app.task;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The scheduler camera timeouts run on.
 */
public interface TaskScheduler extends ScheduledExecutorService {
}
