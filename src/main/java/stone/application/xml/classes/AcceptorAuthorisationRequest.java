/*
 * Wraps an authorisation request's data in one mutable field, which stays null until setData sets
 * it.
 */
package stone.application.xml.classes;

/**
 * An authorisation request message.
 */
public class AcceptorAuthorisationRequest {

    private AcceptorAuthorisationRequestData data;

    public AcceptorAuthorisationRequestData getData() {
        return data;
    }

    public void setData(AcceptorAuthorisationRequestData data) {
        this.data = data;
    }
}
