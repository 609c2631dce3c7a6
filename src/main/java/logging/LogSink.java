package logging;

/**
 * Where log lines of the app go: its component writes each record.
 */
public final class LogSink {
    public final LogComponent component;

    public LogSink(LogComponent component) {
        this.component = component;
    }
}
