package connection;

/**
 * What a monitor reaches through its connection: the service hub and the holder that results are
 * published through.
 */
public class ConnectionCallback {
    public Object serviceHub;
    public Object holder;
}
