package stone.application.xml.classes;

/**
 * Identification of a derived key (DUKPT derivation id).
 */
public class KekIdentificationData {

    private String derivationIdentification;

    public String getDerivationIdentification() {
        return derivationIdentification;
    }

    public void setDerivationIdentification(String derivationIdentification) {
        this.derivationIdentification = derivationIdentification;
    }
}
