/*
 * Encrypts and decrypts strings with one symmetric master key, choosing at each call between an
 * Android keystore key on Marshmallow and later and a default keystore key on older releases.
 * createMasterKey creates the key under the MASTER_KEY alias, and encrypt and decrypt fetch it
 * again by that alias each time. Because all three methods branch on the same hasMarshmallow
 * check, data is decrypted with the same kind of key that encrypted it on that device.
 */
package stone.utils.encryption

import android.content.Context
import stone.utils.hasMarshmallow

internal class EncryptionUtil(context: Context) {

    /**
     * The wrapper is bound to DEFAULT_KEY_STORE_NAME, and both keystore paths use the same
     * MASTER_KEY alias.
     */
    private val keyStoreWrapper: KeyStoreWrapper =
        KeyStoreWrapper(context, DEFAULT_KEY_STORE_NAME)

    private fun createAndroidSymmetricKey() {
        keyStoreWrapper.createAndroidKeyStoreSymmetricKey(MASTER_KEY)
    }

    private fun createDefaultSymmetricKey() {
        keyStoreWrapper.createDefaultKeyStoreSymmetricKey(MASTER_KEY)
    }

    private fun decryptWithAndroidSymmetricKey(data: String): String? {
        val key = keyStoreWrapper.getAndroidKeyStoreSymmetricKey(MASTER_KEY)
        return CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).decrypt(data, key, true)
    }

    private fun decryptWithDefaultSymmetricKey(data: String): String {
        val key = keyStoreWrapper.getDefaultKeyStoreSymmetricKey(MASTER_KEY)
        // A missing default key or a failed decryption yields an empty string, whereas the Android
        // path passes null through to the caller.
        return if (key == null) ""
        else CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).decrypt(data, key, true) ?: ""
    }

    private fun encryptWithAndroidSymmetricKey(data: String): String {
        val key = keyStoreWrapper.getAndroidKeyStoreSymmetricKey(MASTER_KEY)
        return CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).encrypt(data, key, true)
    }

    private fun encryptWithDefaultSymmetricKey(data: String): String {
        val key = keyStoreWrapper.getDefaultKeyStoreSymmetricKey(MASTER_KEY)
        return CipherWrapper(CipherWrapper.TRANSFORMATION_SYMMETRIC).encrypt(data, key, true)
    }

    internal fun createMasterKey() {
        if (hasMarshmallow()) createAndroidSymmetricKey()
        else createDefaultSymmetricKey()
    }

    internal fun decrypt(data: String): String? =
        if (hasMarshmallow()) decryptWithAndroidSymmetricKey(data)
        else decryptWithDefaultSymmetricKey(data)

    internal fun encrypt(data: String): String =
        if (hasMarshmallow()) encryptWithAndroidSymmetricKey(data)
        else encryptWithDefaultSymmetricKey(data)

    /**
     * Removal always goes through the Android keystore call whatever the API level, unlike create,
     * encrypt and decrypt, which branch on it.
     */
    internal fun removeMasterKey() {
        keyStoreWrapper.removeAndroidKeyStoreKey(MASTER_KEY)
    }

    companion object {
        const val DEFAULT_KEY_STORE_NAME = "DEFAULT_KEY_STORE"
        const val MASTER_KEY = "MASTER_KEY"
    }
}
