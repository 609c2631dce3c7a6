package app.upload;

import java.net.URL;

/**
 * What a send gave: the HTTP code, where a redirect points (or null), and how long the server asks
 * to wait before the next request, in ms.
 */
public final class UploadResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public UploadResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
