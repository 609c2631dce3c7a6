package app.status;

/**
 * The states of a monitoring session, from disabled through start to the socket's life.
 */
public enum SessionState {
    DISABLED,
    INITIAL,
    TRYING_TO_CONNECT,
    STARTING,
    STARTED,
    START_FAILED,
    SOCKET_CONNECTING,
    SOCKET_CONNECTING_FAILED,
    SOCKET_CONNECTED,
    SOCKET_DISCONNECTED
}
