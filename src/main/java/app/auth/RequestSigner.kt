package app.auth

import android.util.Base64
import java.net.URL
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs a request to the activation host for its Authorization header: an HMAC-SHA256, keyed
 * with the secret key, over the device, the endpoint's path, the body's digest, the server's date
 * and time and the stone code; the header names the application key beside the signature.
 */
object RequestSigner {
    fun sign(
        serialNumber: String,
        model: String,
        endpoint: String,
        body: String,
        dateTime: String,
        stoneCode: String,
        appKey: String,
        secretKey: String
    ): String {
        val path = runCatching { URL(endpoint).path }.getOrDefault(endpoint)
        val digest = MessageDigest.getInstance("SHA-256").digest(body.toByteArray(Charsets.UTF_8))
        val content = listOf(serialNumber, model, path, Base64.encodeToString(digest, Base64.NO_WRAP), dateTime, stoneCode)
            .joinToString("\n")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val signature = Base64.encodeToString(mac.doFinal(content.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        return "HMAC-SHA256 $appKey:$signature"
    }
}
