/*
 * Holds an identification string together with an optional short name, a provider identification
 * and a serial number, all as plain strings. Each starts null until it is set. The same type
 * serves the merchant, the terminal and its component, and the initiating party of a header.
 */
package stone.application.xml.classes;

/**
 * An identification with its short name, provider and serial number.
 */
public class GenericIdentification {

    /**
     * This is a public field that getIdentification and setIdentification also read and write.
     * Code that assigns it directly skips the setter, but the result is the same.
     */
    public String Identification;
    private String shortName;
    private String providerIdentification;
    private String serialNumber;

    public String getIdentification() {
        return Identification;
    }

    public void setIdentification(String identification) {
        this.Identification = identification;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getProviderIdentification() {
        return providerIdentification;
    }

    public void setProviderIdentification(String providerIdentification) {
        this.providerIdentification = providerIdentification;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
