package app.time;

import java.util.Collections;
import java.util.List;

/**
 * What one HTTP send went through, handed to its completion and error callbacks: the connect
 * attempts made for it, whether the device was connected, when the request went out and its
 * answer came back, and the error that ended it, if any.
 */
public final class EventSender {
    public List<?> attempts = Collections.emptyList();
    public boolean connected;
    public final TimeRange time = new TimeRange();
    public Throwable error;

    // The names the event classes read these under.
    public List<?> getConnectionEvents() {
        return attempts;
    }

    public boolean getHasAnAvailableNetworkInterface() {
        return connected;
    }

    public TimeRange getTimeRange() {
        return time;
    }

    @Override
    public String toString() {
        return "EventSender(attempts=" + attempts + ", connected=" + connected + ", time=" + time + ", error=" + error + ')';
    }
}
