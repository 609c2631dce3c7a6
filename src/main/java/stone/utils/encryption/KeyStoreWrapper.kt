/*
 * Creates, reads and deletes the AES keys the SDK encrypts with. On API 23 and later keys are
 * generated inside the Android key store; otherwise keys are generated in the app, put into a BKS
 * keystore held in memory and written to a file in the app's files directory after each creation.
 */
package stone.utils.encryption

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Keeps the SDK's AES keys: in the Android key store (API 23 and later) or, before that, in a
 * password-less keystore file of the app named [defaultKeyStoreName].
 */
internal class KeyStoreWrapper(private val context: Context, defaultKeyStoreName: String) {

    /**
     * The Android key store must be loaded, with null, before its first use; lazy defers that to
     * the first key access.
     */
    private val androidKeyStore: KeyStore by lazy { KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) } }

    private val defaultKeyStoreFile = File(context.filesDir, defaultKeyStoreName)

    private val defaultKeyStore: KeyStore by lazy { loadDefaultKeyStore() }

    fun createAndroidKeyStoreSymmetricKey(alias: String): SecretKey {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        // The key allows only CBC with PKCS7 padding, as CipherWrapper.TRANSFORMATION_SYMMETRIC
        // uses.
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        return generator.generateKey()
    }

    fun getAndroidKeyStoreSymmetricKey(alias: String): SecretKey? =
        androidKeyStore.getKey(alias, null) as SecretKey?

    fun removeAndroidKeyStoreKey(alias: String) = androidKeyStore.deleteEntry(alias)

    fun createDefaultKeyStoreSymmetricKey(alias: String) {
        val key = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES).apply { init(256) }.generateKey()
        // setEntry changes only the in-memory store; the store call after it writes the whole
        // store to the file, without which the key would be lost when the process ends.
        defaultKeyStore.setEntry(alias, KeyStore.SecretKeyEntry(key), KeyStore.PasswordProtection(PASSWORD))
        FileOutputStream(defaultKeyStoreFile).use { defaultKeyStore.store(it, PASSWORD) }
    }

    /**
     * Null when no entry has this alias.
     */
    fun getDefaultKeyStoreSymmetricKey(alias: String): SecretKey? =
        defaultKeyStore.getKey(alias, PASSWORD) as SecretKey?

    private fun loadDefaultKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance(DEFAULT_KEY_STORE_TYPE)
        // With no file yet, an empty store is started; the file appears when the first key is
        // created.
        if (defaultKeyStoreFile.exists()) {
            FileInputStream(defaultKeyStoreFile).use { keyStore.load(it, PASSWORD) }
        } else {
            keyStore.load(null, PASSWORD)
        }
        return keyStore
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val DEFAULT_KEY_STORE_TYPE = "BKS"
        private val PASSWORD = CharArray(0)
    }
}
