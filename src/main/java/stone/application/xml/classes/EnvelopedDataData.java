/*
 * Joins encrypted content with the recipient that holds the key encryption key for it. The
 * recipient reaches that key through RecipientData.KEK, which KekData fills with the encrypted key
 * and its derivation identification.
 */
package stone.application.xml.classes;

/**
 * Encrypted content and the key it was encrypted with.
 */
public class EnvelopedDataData {

    private EncryptedContentData encryptedContent;
    /**
     * The recipient stays null until set, and the encrypted content can be present without it.
     */
    private RecipientData recipient;

    public EncryptedContentData getEncryptedContent() {
        return encryptedContent;
    }

    public void setEncryptedContent(EncryptedContentData encryptedContent) {
        this.encryptedContent = encryptedContent;
    }

    public RecipientData getRecipient() {
        return recipient;
    }

    public void setRecipient(RecipientData recipient) {
        this.recipient = recipient;
    }
}
