package app.event;

public final class EventKind {
    public final int kind;

    public EventKind(int kind) {
        this.kind = kind;
    }

    public final String typeName() {
        // Any kind other than 0 or 1, negatives included, maps to log-event.
        switch (kind) {
            case 0: return "http-request";
            case 1: return "http-response";
            default: return "log-event";
        }
    }
}
