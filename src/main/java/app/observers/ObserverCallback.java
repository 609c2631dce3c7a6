package app.observers;

/**
 * Takes each value an observed source sends.
 */
public interface ObserverCallback {
    void accept(Object value);
}
