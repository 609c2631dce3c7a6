package app.http;

import okhttp3.HttpUrl;

/**
 * Parses a URL, alone or against a base URL.
 */
public final class UrlBuilder {
    private HttpUrl url;

    public UrlBuilder parse(HttpUrl base, String input) {
        url = base != null ? base.resolve(input) : HttpUrl.get(input);
        if (url == null) {
            throw new IllegalArgumentException("Invalid URL: " + input);
        }
        return this;
    }

    public HttpUrl build() {
        return url;
    }
}
