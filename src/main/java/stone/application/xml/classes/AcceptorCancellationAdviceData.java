/*
 * Pairs a Header with the cancellation body in two mutable fields, each null until its setter
 * runs.
 */
package stone.application.xml.classes;

/**
 * Header and body of a cancellation request.
 */
public class AcceptorCancellationAdviceData {

    private Header header;
    /**
     * Despite its name, this field holds the inner CancellationAdviceData, not another
     * AcceptorCancellationAdvice.
     */
    private CancellationAdviceData acceptorCancellationAdvice;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CancellationAdviceData getAcceptorCancellationAdvice() {
        return acceptorCancellationAdvice;
    }

    public void setAcceptorCancellationAdvice(CancellationAdviceData acceptorCancellationAdvice) {
        this.acceptorCancellationAdvice = acceptorCancellationAdvice;
    }
}
