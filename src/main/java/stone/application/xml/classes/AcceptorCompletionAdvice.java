/*
 * Wraps a completion advice's data in one mutable field, which stays null until setData sets it.
 */
package stone.application.xml.classes;

/**
 * A completion advice message.
 */
public class AcceptorCompletionAdvice {

    private AcceptorCompletionAdviceData data;

    public AcceptorCompletionAdviceData getData() {
        return data;
    }

    public void setData(AcceptorCompletionAdviceData data) {
        this.data = data;
    }
}
