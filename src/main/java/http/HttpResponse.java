/*
 * HTTP response record serialized with Jackson and tied to its request by requestUid; error and
 * body are left out of the JSON when empty. No method here assigns the size or timing fields.
 * withBody is how HttpClientIo swaps in an emptied body while keeping everything else.
 */
package http;

import shared.ModelStrings;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import metrics.BodySizes;
import metrics.Timings;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import typeutil.TypeUtils;

public final class HttpResponse {
    @JsonProperty("requestUid")
    private final String requestUid;
    @JsonProperty("code")
    private final Integer code;
    @JsonProperty("error")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final String error;
    @JsonProperty("body")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private final byte[] body;
    @JsonProperty("headers")
    private final Map<String, String> headers;
    @JsonProperty("requestSizes")
    private BodySizes requestSizes;
    @JsonProperty("responseSizes")
    private BodySizes responseSizes;
    @JsonProperty("timings")
    private Timings timings;
    @JsonProperty("tookMs")
    private final Long tookMs;

    /**
     * equals and hashCode dereference tookMs, code, requestUid and headers, so callers must pass
     * non-null values for these.
     */
    public HttpResponse(String requestUid, Integer code, String error, byte[] body, Map headers, Long tookMs) {
        this.requestUid = requestUid;
        this.code = code;
        this.error = error;
        this.body = body;
        this.headers = headers;
        this.tookMs = tookMs;
    }

    public final byte[] getBody() {
        return this.body;
    }

    public final Map getHeaders() {
        return this.headers;
    }

    public final String getRequestUid() {
        return this.requestUid;
    }

    /**
     * Returns a copy with a new body. requestUid must be non-null for checkState, and a null code
     * or tookMs becomes 0; for example, code null with tookMs 12 yields code 0 and tookMs 12.
     */
    public final HttpResponse withBody(byte[] body) {
        final Map headers = new HashMap();
        final String requestUid = this.requestUid;
        final Integer code = this.code;
        final String error = this.error;
        final Map mutableHeaders = this.headers;
        final Long tookMs = this.tookMs;
        TypeUtils.checkState(requestUid != null, "requestUid can't be null");
        final int codeInt = code != null ? code.intValue() : 0;
        final long tookLong = tookMs != null ? tookMs.longValue() : 0L;
        // Collections.unmodifiableMap throws NullPointerException when headers are null. The view
        // wraps the same map without copying it, so later changes to the original still show
        // through.
        final Map unmodList = Collections.unmodifiableMap(mutableHeaders);
        return new HttpResponse(requestUid, (Integer) codeInt, error,
                body, unmodList, tookLong);
    }

    /**
     * error is compared null-safely, the other scalar fields are dereferenced directly, and the
     * body is compared by content.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other != null) {
            final Class otherClass = other.getClass();
            if (HttpResponse.class == otherClass) {
                final HttpResponse castOther = (HttpResponse) other;
                if (!this.tookMs.equals(castOther.tookMs)) return false;
                if (!this.code.equals(castOther.code)) return false;
                if (!this.requestUid.equals(castOther.requestUid)) return false;
                if (this.error != null ? !this.error.equals(castOther.error) : castOther.error != null)
                    return false;
                if (!java.util.Arrays.equals(this.body, castOther.body)) return false;
                if (!this.headers.equals(castOther.headers)) return false;
                return true;
            }
        }
        return false;
    }

    /**
     * Folds tookMs, code, requestUid, error (0 when null), body content and headers through
     * multiply-by-31 steps, finishing with a multiply by 29791, which is 31 cubed.
     */
    @Override
    public final int hashCode() {
        int result = this.tookMs.hashCode() * 31;
        int res2 = (this.code.hashCode() + result) * 31;
        int res3 = ModelStrings.mixHash(this.requestUid, res2, 31);
        int res4 = (res3 + (this.error != null ? this.error.hashCode() : 0)) * 31;
        int res5 = (java.util.Arrays.hashCode(this.body) + res4) * 31;
        return (this.headers.hashCode() + res5) * 29791;
    }

    /**
     * The size and timing entries print as the literal null.
     */
    @Override
    public final String toString() {
        return "HttpResponse{tookMs=" + this.tookMs + ", code=" + this.code + ", requestUid='" + this.requestUid + "', error='" + this.error + "', body=" + Arrays.toString(this.body) + ", headers=" + this.headers + ", requestSizes=" + null + ", responseSizes=" + null + ", timings=" + null + '}';
    }
}
