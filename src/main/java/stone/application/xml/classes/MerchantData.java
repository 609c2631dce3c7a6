/*
 * Holds the merchant's generic identification and its address.
 */
package stone.application.xml.classes;

/**
 * The merchant and its address.
 */
public class MerchantData {

    private GenericIdentification identification;
    /**
     * The address has no getter or setter, so it is read and written only as a public field.
     */
    public String address;

    public GenericIdentification getIdentification() {
        return identification;
    }

    public void setIdentification(GenericIdentification identification) {
        this.identification = identification;
    }
}
