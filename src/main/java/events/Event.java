package events;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A crash report as the crash store takes it: its id, time, level, and the exception chain with
 * each throwable's frames (innermost cause first, as the store lists them).
 */
public final class Event {
    @JsonProperty("event_id")
    public final String eventId;
    @JsonProperty("timestamp")
    public final double timestamp;
    @JsonProperty("level")
    public final String level;
    @JsonProperty("platform")
    public final String platform = "java";
    @JsonProperty("release")
    public final String release;
    @JsonProperty("exception")
    public final Map<String, Object> exception;

    public Event(String level, Throwable throwable, String release, long timeMillis) {
        this.eventId = UUID.randomUUID().toString().replace("-", "");
        this.timestamp = timeMillis / 1000.0;
        this.level = level;
        this.release = release;
        List<Map<String, Object>> values = new ArrayList<>();
        // A cause that repeats ends the chain, so cyclic causes still end.
        List<Throwable> seen = new ArrayList<>();
        for (Throwable current = throwable; current != null && !seen.contains(current); current = current.getCause()) {
            seen.add(current);
            values.add(exceptionOf(current));
        }
        Collections.reverse(values);
        this.exception = Collections.singletonMap("values", values);
    }

    private static Map<String, Object> exceptionOf(Throwable throwable) {
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("type", throwable.getClass().getSimpleName());
        value.put("value", throwable.getMessage());
        value.put("module", throwable.getClass().getPackage() != null ? throwable.getClass().getPackage().getName() : null);
        List<Map<String, Object>> frames = new ArrayList<>();
        StackTraceElement[] trace = throwable.getStackTrace();
        // The store lists frames oldest first, the reverse of a Java stack trace.
        for (int i = trace.length - 1; i >= 0; i--) {
            Map<String, Object> frame = new LinkedHashMap<>();
            frame.put("module", trace[i].getClassName());
            frame.put("function", trace[i].getMethodName());
            frame.put("filename", trace[i].getFileName());
            frame.put("lineno", trace[i].getLineNumber());
            frames.add(frame);
        }
        value.put("stacktrace", Collections.singletonMap("frames", frames));
        return value;
    }
}
