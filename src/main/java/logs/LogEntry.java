package logs;

import app.log.LogLevel;
import app.log.MessageAuthor;

import com.cyrarix.sdk.core.message.Event;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One log line: when, how severe, who wrote it (the system's logcat or the app), in which time
 * zone and process, its tag and its text. The logs monitor publishes it as "logs.log".
 */
@Event("log")
public final class LogEntry {
    @JsonProperty("date")
    public final long date;
    @JsonProperty("level")
    public final LogLevel level;
    @JsonProperty("sourceType")
    public final MessageAuthor sourceType;
    @JsonProperty("timeZone")
    public final String timeZone;
    @JsonProperty("processId")
    public final int processId;
    @JsonProperty("tag")
    public final String tag;
    @JsonProperty("message")
    public final String message;

    public LogEntry(long date, LogLevel level, MessageAuthor sourceType, String timeZone, int processId, String tag, String message) {
        this.date = date;
        this.level = level;
        this.sourceType = sourceType;
        this.timeZone = timeZone;
        this.processId = processId;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LogEntry{date=" + date + ", level=" + level + ", sourceType=" + sourceType + ", timeZone='" + timeZone
                + "', processId=" + processId + ", tag='" + tag + "', message='" + message + "'}";
    }
}
