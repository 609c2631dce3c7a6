package stone.helper.utils;

import stone.application.xml.enums.ResponseCodeEnum;

/**
 * Outcome of a cancellation as shown to the user: the authorizer's message, a short status text
 * and the response code.
 */
public class CancellationData {

    private String authorizerMessage;
    private String statusAsString;
    private ResponseCodeEnum status;

    public String getAuthorizerMessage() {
        return authorizerMessage;
    }

    public void setAuthorizerMessage(String authorizerMessage) {
        this.authorizerMessage = authorizerMessage;
    }

    public String getStatusAsString() {
        return statusAsString;
    }

    public void setStatusAsString(String statusAsString) {
        this.statusAsString = statusAsString;
    }

    public ResponseCodeEnum getStatus() {
        return status;
    }

    public void setStatus(ResponseCodeEnum status) {
        this.status = status;
    }
}
