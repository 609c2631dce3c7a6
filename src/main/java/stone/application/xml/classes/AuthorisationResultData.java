/*
 * Holds the response to an authorisation in one mutable field, which stays null until its setter
 * is called.
 */
package stone.application.xml.classes;

/**
 * The result of an authorisation.
 */
public class AuthorisationResultData {

    private ResponseToAuthorisationData responseToAuthorisation;

    public ResponseToAuthorisationData getResponseToAuthorisation() {
        return responseToAuthorisation;
    }

    public void setResponseToAuthorisation(ResponseToAuthorisationData responseToAuthorisation) {
        this.responseToAuthorisation = responseToAuthorisation;
    }
}
