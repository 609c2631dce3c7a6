/*
 * Pairs a Header with the authorisation response body in two mutable fields, each null until its
 * setter runs.
 */
package stone.application.xml.classes;

/**
 * Header and body of an authorisation response.
 */
public class AcceptorAuthorisationResponseData {

    private Header header;
    private AuthorisationResponseData authorisationResponse;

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

    public AuthorisationResponseData getAuthorisationResponse() {
        return authorisationResponse;
    }

    public void setAuthorisationResponse(AuthorisationResponseData authorisationResponse) {
        this.authorisationResponse = authorisationResponse;
    }
}
