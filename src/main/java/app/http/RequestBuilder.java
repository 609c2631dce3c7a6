/*
 * Collects a URL, headers, method and body, then turns them into an okhttp Request, with the
 * method GET and no body until method is called.
 */
package app.http;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds an HTTP request from its URL, headers, method and body.
 */
public final class RequestBuilder {
    public HttpUrl url;
    public Headers.Builder headers = new Headers.Builder();
    public String method = "GET";
    public RequestBody body;

    public RequestBuilder method(String method, RequestBody body) {
        this.method = method;
        this.body = body;
        return this;
    }

    public Request build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        // Okhttp's Request.Builder checks the method and body together, so a GET given a body
        // fails here, not in method.
        return new Request.Builder().url(url).headers(headers.build()).method(method, body).build();
    }
}
