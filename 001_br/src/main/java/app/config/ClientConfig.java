package app.config;

import logs.LogEntry;

/**
 * The application facts a crash report carries.
 */
public interface ClientConfig {
    /** Makes the report of error, at level ("warning", "error", ...). */
    LogEntry create(String level, Throwable error);
}
