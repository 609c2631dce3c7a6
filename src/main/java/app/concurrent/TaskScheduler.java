package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import app.tasks.TaskDispatcher;

/**
 * Runs scheduled tasks on the threads of its backend. Each schedule hands the backend a runner
 * (TaskDispatcher kind 26) that takes ready tasks one by one until none is left; a task that
 * throws hands the rest to a fresh runner.
 */
public final class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());

    /** One unit of work; queue names the queue it was scheduled on. */
    public static final class Task {
        public final String name;
        public final Runnable body;
        public String queue;

        public Task(String name, Runnable body) {
            this.name = name;
            this.body = body;
        }
    }

    /** Where the runners run: target is the ThreadPoolExecutor. */
    public static final class Backend {
        public final Object target;

        public Backend(ThreadPoolExecutor target) {
            this.target = target;
        }
    }

    public final Backend backend;
    private final ArrayDeque<Task> ready = new ArrayDeque<>();
    private final Runnable runner = new TaskDispatcher(this, 26);

    public TaskScheduler(ThreadPoolExecutor executor) {
        this.backend = new Backend(executor);
    }

    public void schedule(String queue, Task task) {
        synchronized (this) {
            task.queue = queue;
            ready.add(task);
        }
        ((ThreadPoolExecutor) backend.target).execute(runner);
    }

    /** The next ready task, or null; the caller holds this scheduler's lock. */
    public Task nextTask() {
        return ready.poll();
    }

    public static void runTask(TaskScheduler scheduler, Task task) {
        task.body.run();
    }
}
