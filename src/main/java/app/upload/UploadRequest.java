package app.upload;

import java.net.URL;

/**
 * One batch of events to send: where to, the API key if any, and the body to encode.
 */
public final class UploadRequest {
    public final URL url;
    public final Object body;
    public final String apiKey;

    public UploadRequest(URL url, Object body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
