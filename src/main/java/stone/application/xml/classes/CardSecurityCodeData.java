/*
 * Wraps the card security code as a single string, which stays null until the setter stores it.
 */
package stone.application.xml.classes;

/**
 * The card security code (CVV).
 */
public class CardSecurityCodeData {

    private String cscValue;

    public String getCscValue() {
        return cscValue;
    }

    public void setCscValue(String cscValue) {
        this.cscValue = cscValue;
    }
}
