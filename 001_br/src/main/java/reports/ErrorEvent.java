package reports;

/**
 * Published in place of a result when the request failed.
 */
public final class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
