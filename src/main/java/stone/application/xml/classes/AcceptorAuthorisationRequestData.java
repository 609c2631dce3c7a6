/*
 * Pairs a Header with the authorisation request body in two mutable fields, each null until its
 * setter runs.
 */
package stone.application.xml.classes;

/**
 * Header and body of an authorisation request.
 */
public class AcceptorAuthorisationRequestData {

    private Header header;
    private AuthorisationRequestData authorisationRequest;

    /**
     * Getters return the stored reference, so changes made to the returned object show up in this
     * message.
     */
    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public AuthorisationRequestData getAuthorisationRequest() {
        return authorisationRequest;
    }

    public void setAuthorisationRequest(AuthorisationRequestData authorisationRequest) {
        this.authorisationRequest = authorisationRequest;
    }
}
