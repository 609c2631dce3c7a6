package socketclient;

/**
 * The monitoring SDK's socket client; listener is told when the socket disconnects.
 */
public class SocketClient {
    public Object listener;
}
