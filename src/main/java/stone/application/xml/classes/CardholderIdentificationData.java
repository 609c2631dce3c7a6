/*
 * Wraps how the cardholder was verified as one nested authentication object. The object stays null
 * until setAuthentication runs, and the getter returns that same reference.
 */
package stone.application.xml.classes;

/**
 * How the cardholder was verified.
 */
public class CardholderIdentificationData {

    private AuthenticationData authentication;

    public AuthenticationData getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AuthenticationData authentication) {
        this.authentication = authentication;
    }
}
