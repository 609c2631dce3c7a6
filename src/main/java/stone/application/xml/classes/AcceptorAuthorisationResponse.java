/*
 * Wraps an authorisation response's data in one mutable field, which stays null until setData sets
 * it.
 */
package stone.application.xml.classes;

/**
 * An authorisation response message.
 */
public class AcceptorAuthorisationResponse {

    private AcceptorAuthorisationResponseData data;

    public AcceptorAuthorisationResponseData getData() {
        return data;
    }

    public void setData(AcceptorAuthorisationResponseData data) {
        this.data = data;
    }
}
