/*
 * Holds the acquirer's answer to an authorisation: the response code and the reason text.
 */
package stone.application.xml.classes;

/**
 * The response code and its reason (action code).
 */
public class ResponseToAuthorisationData {

    /**
     * The values are Declined, Approved, TechnicalError or Default. The field is null until set.
     */
    private stone.application.xml.enums.ResponseCodeEnum response;
    private String responseReason;

    public stone.application.xml.enums.ResponseCodeEnum getResponse() {
        return response;
    }

    public void setResponse(stone.application.xml.enums.ResponseCodeEnum response) {
        this.response = response;
    }

    public String getResponseReason() {
        return responseReason;
    }

    public void setResponseReason(String responseReason) {
        this.responseReason = responseReason;
    }
}
