package stone.application.xml.classes;

/**
 * The key encryption key of the recipient.
 */
public class RecipientData {

    public KekData KEK;

    public KekData getKEK() {
        return KEK;
    }

    public void setKEK(KekData kEK) {
        this.KEK = kEK;
    }
}
