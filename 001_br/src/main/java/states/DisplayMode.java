package states;

/**
 * The states of the monitoring session's connection.
 */
public enum DisplayMode {
    INITIAL,
    DISABLED,
    TRYING_TO_CONNECT,
    STARTING,
    STARTED,
    START_FAILED,
    SOCKET_CONNECTING,
    SOCKET_CONNECTING_FAILED,
    SOCKET_CONNECTED,
    SOCKET_DISCONNECTED
}
