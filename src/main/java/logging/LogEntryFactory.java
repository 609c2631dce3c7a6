/*
 * Stamps every entry with the source, time-zone ID and process ID fixed when the factory is built,
 * so each call supplies only the time, level, tag and text of one line.
 */
package logging;

import app.log.LogLevel;
import app.log.MessageAuthor;

import java.util.TimeZone;

import logs.LogEntry;

/**
 * Makes the log entries of one source, in one time zone and process.
 */
public final class LogEntryFactory {
    public final MessageAuthor sourceType;
    public final TimeZone timeZone;
    public final int processId;

    public LogEntryFactory(MessageAuthor sourceType, TimeZone timeZone, int processId) {
        this.sourceType = sourceType;
        this.timeZone = timeZone;
        this.processId = processId;
    }

    public LogEntry createEntry(long date, LogLevel level, String tag, String message) {
        // Only the zone's ID string is stored in the entry, for example "UTC", and date is passed
        // through unchanged.
        return new LogEntry(date, level, sourceType, timeZone.getID(), processId, tag, message);
    }
}
