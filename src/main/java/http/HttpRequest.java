/*
 * HTTP request record with final fields, serialized with Jackson under five JSON names. It is
 * built from a RequestBuilder and compares by all five fields, with the body compared by content.
 */
package http;

import shared.ModelStrings;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Map;

import builders.RequestBuilder;

public final class HttpRequest {
    @JsonProperty("uid")
    private final String uid;
    @JsonProperty("url")
    private final String url;
    @JsonProperty("method")
    private final String method;
    @JsonProperty("headers")
    private final Map<String, String> headers;
    @JsonProperty("body")
    private final byte[] body;

    /**
     * Nothing is null-checked here, yet equals and hashCode dereference uid, url, method and
     * headers, so the builder must set them.
     */
    public HttpRequest(RequestBuilder builder) {
        this.uid = (String) builder.uid;
        this.url = (String) builder.url;
        this.method = (String) builder.method;
        this.body = (byte[]) builder.body;
        this.headers = (Map) builder.headers;
    }

    public final byte[] getBody() {
        return this.body;
    }

    public final Map getHeaders() {
        return this.headers;
    }

    public final String getMethod() {
        return this.method;
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Bodies compare through Arrays.equals, so equal bytes held in distinct arrays count as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other != null) {
            final Class otherClass = other.getClass();
            if (HttpRequest.class == otherClass) {
                final HttpRequest castOther = (HttpRequest) other;
                if (!this.uid.equals(castOther.uid)) return false;
                if (!this.url.equals(castOther.url)) return false;
                if (!this.method.equals(castOther.method)) return false;
                if (!java.util.Arrays.equals(this.body, castOther.body)) return false;
                if (!this.headers.equals(castOther.headers)) return false;
                return true;
            }
        }
        return false;
    }

    /**
     * Folds each field into a running value multiplied by 31, mixing url and method through
     * ModelStrings.mixHash and hashing the body by content so the result agrees with equals.
     */
    @Override
    public final int hashCode() {
        int result = this.uid.hashCode() * 31;
        int res2 = ModelStrings.mixHash(this.url, result, 31);
        int res3 = ModelStrings.mixHash(this.method, res2, 31);
        int res4 = (java.util.Arrays.hashCode(this.body) + res3) * 31;
        return (this.headers.hashCode() + res4) * 31;
    }

    /**
     * The sizes entry is printed as the literal null.
     */
    @Override
    public final String toString() {
        return "HttpRequest{uid='" + this.uid + "', url='" + this.url + "', method='" + this.method + "', body=" + Arrays.toString(this.body) + ", headers=" + this.headers + ", sizes=" + null + '}';
    }
}
