package br.com.calnolio.selvetix.datacontainer.data.commom

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.slf4j.LoggerFactory

object Cypher {
    private val logger = LoggerFactory.getLogger("SecurityKey")

    private const val KEY_SIZE = 256

    private const val ALGORITHM = "AES/GCM/NoPadding"

    /**
     * @param key key used as IV to encrypt value
     * @param value plain value
     * @return encrypted value, prefixed with the generated key
     */
    fun encrypt(key: String, value: String): String {
        logger.trace("Encrypt ()")

        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(KEY_SIZE)

        val secretKey = keyGenerator.generateKey()
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(key.toByteArray(), 0, key.length))

        val valueEncrypted = cipher.doFinal(value.toByteArray())

        return Base64.encodeToString(byteArrayToEncrypted(valueEncrypted, secretKey.encoded), Base64.NO_PADDING)
                .also { logger.trace("Encrypted successful") }
    }

    /**
     * @param key key to decrypt value
     * @param valueEncrypted Encrypted value
     * @return decrypted value
     * @throws IllegalStateException when the encrypted value cannot be decoded
     */
    fun decrypt(key: String, valueEncrypted: String): String {
        logger.trace("Decrypt () ")
        val base64Decode = try {
            Base64.decode(valueEncrypted, Base64.NO_PADDING).let {
                Pair(it.slice(1..(it.first().toInt())), it.takeLast(it.size - (it.first() + 1)))
            }
        } catch (e: Throwable) {
            logger.info(e.message)
            throw IllegalStateException(e.message)
        }

        val secretKeySpec = SecretKeySpec(base64Decode.first.toByteArray(), "AES")
        val cipher = Cipher.getInstance(ALGORITHM)

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(key.toByteArray(), 0, key.length))
        val decrypted = cipher.doFinal(base64Decode.second.toByteArray())

        return String(decrypted).also { logger.trace("Decrypted successful") }
    }

    /**
     * @param valueEncrypted byte array from valueEncrypted
     * @param keyStore byte array from secretKey
     * @return byte array with the key size, the key and the encrypted value
     */
    private fun byteArrayToEncrypted(valueEncrypted: ByteArray, keyStore: ByteArray) =
            byteArrayOf(keyStore.size.toByte(), *keyStore, *valueEncrypted)
}
