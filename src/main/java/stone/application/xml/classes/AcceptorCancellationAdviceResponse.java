/*
 * Wraps a cancellation response's data in one mutable field, which stays null until setData sets
 * it.
 */
package stone.application.xml.classes;

/**
 * A cancellation response message.
 */
public class AcceptorCancellationAdviceResponse {

    private AcceptorCancellationAdviceResponseData data;

    public AcceptorCancellationAdviceResponseData getData() {
        return data;
    }

    public void setData(AcceptorCancellationAdviceResponseData data) {
        this.data = data;
    }
}
