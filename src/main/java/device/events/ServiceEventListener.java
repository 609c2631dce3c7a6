package device.events;

/**
 * Told about one bound service action: connected (the connector, holding its typed object), disconnected, or a bind
 * that failed.
 */
public interface ServiceEventListener {
    void onConnected(String action, Object connector);

    void onEvent(String action);

    void onError(String action, Exception error);
}
