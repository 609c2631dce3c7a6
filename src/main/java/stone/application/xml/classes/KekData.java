/*
 * Holds a key encryption key as its encrypted key text plus the identification that names the
 * derived key. The two fields are independent and start null.
 */
package stone.application.xml.classes;

/**
 * A key encryption key: the encrypted key and its identification.
 */
public class KekData {

    /**
     * The key is kept as the string given. Nothing here parses or checks its encoding.
     */
    private String encryptedKey;
    private KekIdentificationData kekIdentification;

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public KekIdentificationData getKekIdentification() {
        return kekIdentification;
    }

    public void setKekIdentification(KekIdentificationData kekIdentification) {
        this.kekIdentification = kekIdentification;
    }
}
