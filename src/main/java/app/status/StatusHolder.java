package app.status;

/**
 * The process-wide status value the SDK start reads; null until something sets it.
 */
public final class StatusHolder {
    public static volatile Object value;

    private StatusHolder() {
    }
}
