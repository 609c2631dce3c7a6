package app.http;

import app.network.SentryClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The monitoring SDK's HTTP transport: a client bound to the API's base URL. Paths are taken
 * relative to the base URL, and replies come back whole.
 */
public class HttpTransport extends SentryClient {
    public static final MediaType JSON = SentryClient.JSON;

    public final HttpUrl baseUrl;

    public HttpTransport(OkHttpClient client, HttpUrl baseUrl) {
        super(client);
        this.baseUrl = baseUrl;
    }

    /** PUTs the JSON text to the path under the base URL with the given headers. */
    public Result put(String path, String json, Map<?, ?> headers) throws IOException {
        HttpUrl url = baseUrl.newBuilder().addPathSegments(path).build();
        Request.Builder request = new Request.Builder().url(url).put(RequestBody.create(JSON, json));
        for (Map.Entry<?, ?> header : headers.entrySet()) {
            request.addHeader(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
        }
        return execute(request.build());
    }
}
