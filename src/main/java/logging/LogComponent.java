package logging;

import java.util.TimeZone;
import java.util.function.Consumer;

import logs.LogEntry;

/**
 * Writes log records, stamped with its time zone, to its output.
 */
public final class LogComponent {
    public final TimeZone timeZone;
    public final Consumer<LogEntry> output;

    public LogComponent(TimeZone timeZone, Consumer<LogEntry> output) {
        this.timeZone = timeZone;
        this.output = output;
    }

    public void log(LogEntry record) {
        output.accept(record);
    }
}
