/*
 * Pairs a Header with the cancellation response body in two mutable fields, each null until its
 * setter runs.
 */
package stone.application.xml.classes;

/**
 * Header and body of a cancellation response.
 */
public class AcceptorCancellationAdviceResponseData {

    private Header header;
    /**
     * Holds the inner CancellationAdviceResponseData; getters return this same reference, not a
     * copy.
     */
    private CancellationAdviceResponseData cancellationAdviceResponse;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CancellationAdviceResponseData getCancellationAdviceResponse() {
        return cancellationAdviceResponse;
    }

    public void setCancellationAdviceResponse(CancellationAdviceResponseData cancellationAdviceResponse) {
        this.cancellationAdviceResponse = cancellationAdviceResponse;
    }
}
