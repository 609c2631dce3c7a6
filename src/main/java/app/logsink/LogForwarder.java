package app.logsink;

import logs.LogEntry;

/**
 * Hands each parsed log entry on to its target.
 */
public final class LogForwarder {
    /** Receives the log entries. */
    public interface Target {
        void onEvent(LogEntry event);
    }

    public final Target target;

    public LogForwarder(Target target) {
        this.target = target;
    }
}
