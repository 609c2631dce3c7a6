/*
 * Ties an encrypted PIN block's content type to the enveloped data that carries the encrypted
 * content and the recipient's key data. Both fields start null, and each is set separately.
 */
package stone.application.xml.classes;

/**
 * An encrypted PIN block with its key data.
 */
public class EncryptedPINBlockData {

    /**
     * Any ContentTypeEnum value, or null, can be stored, and the setters do not relate it to what
     * envelopedData holds.
     */
    private stone.application.xml.enums.ContentTypeEnum contentType;
    private EnvelopedDataData envelopedData;

    public stone.application.xml.enums.ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(stone.application.xml.enums.ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public EnvelopedDataData getEnvelopedData() {
        return envelopedData;
    }

    public void setEnvelopedData(EnvelopedDataData envelopedData) {
        this.envelopedData = envelopedData;
    }
}
