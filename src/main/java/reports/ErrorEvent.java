package reports;

import com.cyrarix.sdk.core.message.Event;

/**
 * Published in place of a result when the request failed.
 * Marked as an event so that a monitor's holder publishes it as "<monitor id>.error".
 */
@Event("error")
public final class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
