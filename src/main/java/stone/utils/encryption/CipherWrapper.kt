package stone.utils.encryption

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Encrypts text with a key into Base64 and back. With an initialization vector, the random IV
 * goes in front of the ciphertext, separated by [IV_SEPARATOR].
 */
internal class CipherWrapper(private val transformation: String) {

    fun encrypt(data: String, key: Key?, useInitializationVector: Boolean = false): String {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encrypted = Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
        return if (useInitializationVector) {
            Base64.encodeToString(cipher.iv, Base64.NO_WRAP) + IV_SEPARATOR + encrypted
        } else {
            encrypted
        }
    }

    /**
     * Null when the key is missing or the text is not something this key encrypted.
     */
    fun decrypt(data: String, key: Key?, useInitializationVector: Boolean = false): String? {
        if (key == null) return null
        return try {
            val cipher = Cipher.getInstance(transformation)
            val encodedData = if (useInitializationVector) {
                val parts = data.split(IV_SEPARATOR)
                if (parts.size != 2) return null
                cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(Base64.decode(parts[0], Base64.NO_WRAP)))
                parts[1]
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key)
                data
            }
            String(cipher.doFinal(Base64.decode(encodedData, Base64.NO_WRAP)))
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /** AES in CBC mode with PKCS#7 (same as PKCS#5 for AES) padding. */
        const val TRANSFORMATION_SYMMETRIC = "AES/CBC/PKCS5Padding"
        const val IV_SEPARATOR = "]"
    }
}
