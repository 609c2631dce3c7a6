package uploads;

/**
 * An upload in flight: its request and the connection that request goes over.
 */
public class UploadTask {
    /** The request an upload sends. */
    public interface Request {
        Connection getConnection();
    }

    /** The connection a request goes over; abort drops it. */
    public interface Connection {
        void abort();
    }

    public final Request request;

    public UploadTask(Request request) {
        this.request = request;
    }
}
