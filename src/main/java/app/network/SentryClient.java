package app.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client crash reports are sent with.
 */
public class SentryClient {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final OkHttpClient client;

    public SentryClient(OkHttpClient client) {
        this.client = client;
    }

    /** Sends the request and reads the whole reply. */
    public Result execute(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return new Result(response.code(), body != null ? body.string() : "");
        }
    }

    /** A reply: its status code and its body as text. */
    public static final class Result {
        public final int code;
        public final Object body;

        public Result(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }
}
