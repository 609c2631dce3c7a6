/*
 * Computes request signatures and content hashes. calculateHmac builds a nonce and a signature
 * from device identity, time and payload, hashes each through toSha256 and encodes it with
 * toBase64String; calculateHashCode turns a byte array or a whole stream into an MD5 hex string.
 * The native library loads once, when the object is first used.
 */
package stone.utils

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import stone.utils.datacontainermapper.removeNotNumbers
import stone.utils.extensions.toBase64
import stone.utils.extensions.toBase64String
import stone.utils.extensions.toSha256
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

internal object HashCalculator {

    private val TAG = HashCalculator::class.java.name

    init {
        System.loadLibrary("native-lib")
    }

    @JvmStatic
    fun calculateHashCode(value: ByteArray): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            md.update(value)
            val digest = md.digest()
            // Signum 1 reads the digest as a positive number, and toString(16) adds no leading
            // zeros, so a digest that begins with a zero byte gives fewer than 32 hex characters.
            BigInteger(1, digest).toString(16)
        } catch (e: Exception) {
            LogUtils.logeInternal(TAG, "calculateHashCode", e)
            ""
        }
    }


    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun calculateHmac(httpMethod: String, requestUri: String, payload: String, dateTime: String, stoneCode: String): String {
        val securityKeys = SdkConfiguration.securityKeys
        val keyId = securityKeys.keyId
        val selveTixSerialNumber = Stone.getSelveTixDevice().selveTixSerialNumber
        val selveTixManufacturer = Stone.getSelveTixDevice().getSelveTixManufacturer()

        // On a device that is not SelveTix, both the serial number and the manufacturer are
        // "Mobile", so the nonce input is the stone code, then "MobileMobile", then the date-time.
        val nonceRaw = "$stoneCode$selveTixSerialNumber$selveTixManufacturer$dateTime"
        val nonceHashed = getNonce(nonceRaw)

        val encodedPayload = payload.toBase64()

        // The secret key follows the encoded payload with no separator, and getSignature
        // uppercases the whole string before hashing it.
        val signatureRaw = "$keyId:$httpMethod:$requestUri:$dateTime:$nonceHashed:$encodedPayload${securityKeys.secretKey}"

        val signatureHashed = getSignature(signatureRaw)

        // The result has four colon-separated parts: key id, signature, nonce and date-time.
        return "$keyId:$signatureHashed:$nonceHashed:$dateTime"
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun getNonce(nonceRaw: String): String {
        val sha256Bytes = nonceRaw.toSha256()
        return sha256Bytes.toBase64String()
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun getSignature(signatureRaw: String): String {
        // Locale.ROOT keeps the uppercasing independent of the device language, so the same input
        // always yields the same signature.
        val signatureUpper = signatureRaw.uppercase(Locale.ROOT)
        val sha256Bytes = signatureUpper.toSha256()
        return sha256Bytes.toBase64String()
    }

    @JvmStatic
    fun sanitizeHashToTableVersion(hash: String): String {
        // For example, a 14-character result from removeNotNumbers keeps only its last 10
        // characters, while a shorter result comes back whole.
        return hash.removeNotNumbers().takeLast(10)
    }

    @JvmStatic
    fun calculateHashCode(resource: InputStream): String? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        return try {
            var singleCharacter: Int = resource.read()
            while (singleCharacter > -1) {
                byteArrayOutputStream.write(singleCharacter)
                singleCharacter = resource.read()
            }
            // A read failure returns null, but a hashing failure returns "", because the
            // byte-array overload catches its own errors.
            calculateHashCode(byteArrayOutputStream.toByteArray())
        } catch (e: Exception) {
            LogUtils.logeInternal(TAG, "calculateHashCode", e)
            null
        } finally {
            try {
                byteArrayOutputStream.close()
                resource.close()
            } catch (e: IOException) {
                LogUtils.logeInternal(TAG, "calculateHashCode", e)
            }
        }
    }
}
