package httpevents;

import com.cyrarix.sdk.core.message.Event;

import http.HttpResponse;

/**
 * An HTTP response seen by the http monitor, published as "http.response". When its body was
 * uploaded on its own, the response carries an empty body and bodyUploaded is true.
 */
@Event("response")
public final class ResponseEvent {
    public final HttpResponse response;
    public final boolean bodyUploaded;

    public ResponseEvent(HttpResponse response, boolean bodyUploaded) {
        this.response = response;
        this.bodyUploaded = bodyUploaded;
    }
}
