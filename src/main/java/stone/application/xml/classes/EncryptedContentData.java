/*
 * Wraps encrypted data as one string, stored and returned exactly as given, null until set.
 */
package stone.application.xml.classes;

/**
 * The encrypted data.
 */
public class EncryptedContentData {

    private String encryptedData;

    public String getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }
}
