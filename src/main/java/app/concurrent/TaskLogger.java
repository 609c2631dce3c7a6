package app.concurrent;

import java.util.Locale;

/**
 * The scheduler's FINE log lines: "<queue> <message>: <task>".
 */
public final class TaskLogger {
    private TaskLogger() {
    }

    public static void a(TaskScheduler.Task task, String queue, String message) {
        TaskScheduler.logger.fine(queue + " " + String.format(Locale.US, "%-22s", message) + ": " + task.name);
    }

    /** The duration in nanoseconds as whole milliseconds, rounded, e.g. 1_600_000 gives "2 ms". */
    public static String e(long nanos) {
        return String.format(Locale.US, "%d ms", (nanos + 500_000L) / 1_000_000L);
    }
}
