/*
 * Holds an online PIN only as a reference to its encrypted PIN block. The reference stays null
 * until set, and the getter returns the stored object itself.
 */
package stone.application.xml.classes;

/**
 * An online PIN.
 */
public class CardholderOnLinePINData {

    private EncryptedPINBlockData encryptedPINBlock;

    public EncryptedPINBlockData getEncryptedPINBlock() {
        return encryptedPINBlock;
    }

    public void setEncryptedPINBlock(EncryptedPINBlockData encryptedPINBlock) {
        this.encryptedPINBlock = encryptedPINBlock;
    }
}
