package builders;

import http.HttpRequest;

/**
 * Collects the parts of an HttpRequest; every part starts unset.
 */
public final class RequestBuilder {
    public Object uid;
    public Object url;
    public Object method;
    public Object headers;
    public Object body;

    /**
     * The arguments are the defaults mask and marker of the generated constructor; every part
     * starts unset whatever they are.
     */
    public RequestBuilder(int defaultsMask, boolean marker) {
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }
}
