/*
 * Pairs the authentication method code with the online PIN data in two mutable fields, each null
 * until its setter runs.
 */
package stone.application.xml.classes;

/**
 * The verification method and, for online PIN, the PIN block.
 */
public class AuthenticationData {

    private stone.application.xml.enums.AuthenticationMethodCodeEnum authenticationMethod;
    /**
     * No check links this field to authenticationMethod; it may be set or left null whatever
     * method is chosen.
     */
    private CardholderOnLinePINData cardholderOnLinePIN;

    public stone.application.xml.enums.AuthenticationMethodCodeEnum getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(stone.application.xml.enums.AuthenticationMethodCodeEnum authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public CardholderOnLinePINData getCardholderOnLinePIN() {
        return cardholderOnLinePIN;
    }

    public void setCardholderOnLinePIN(CardholderOnLinePINData cardholderOnLinePIN) {
        this.cardholderOnLinePIN = cardholderOnLinePIN;
    }
}
