package app.httputil;

public final class HttpUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];
    /** The client's name, which its threads carry. */
    public static final String CLIENT_NAME = "OkHttp";

    private HttpUtil() {
    }
}
