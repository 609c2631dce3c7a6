/*
 * Wraps a cancellation request's data in one mutable field, which stays null until setData sets
 * it.
 */
package stone.application.xml.classes;

/**
 * A cancellation request message.
 */
public class AcceptorCancellationAdvice {

    private AcceptorCancellationAdviceData data;

    public AcceptorCancellationAdviceData getData() {
        return data;
    }

    public void setData(AcceptorCancellationAdviceData data) {
        this.data = data;
    }
}
