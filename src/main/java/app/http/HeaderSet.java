package app.http;

import java.util.Map;

import okhttp3.Headers;

public final class HeaderSet {
    private HeaderSet() {
    }

    /** The headers of a name-to-value map. */
    public static Headers of(Map<String, String> headers) {
        return Headers.of(headers);
    }
}
