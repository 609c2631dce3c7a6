package httpevents;

import com.cyrarix.sdk.core.message.Event;

import http.HttpRequest;

/**
 * An HTTP request seen by the http monitor, published as "http.request". When its body was
 * uploaded on its own, the request carries an empty body and bodyUploaded is true.
 */
@Event("request")
public final class RequestEvent {
    public final HttpRequest request;
    public final boolean bodyUploaded;

    public RequestEvent(HttpRequest request, boolean bodyUploaded) {
        this.request = request;
        this.bodyUploaded = bodyUploaded;
    }
}
