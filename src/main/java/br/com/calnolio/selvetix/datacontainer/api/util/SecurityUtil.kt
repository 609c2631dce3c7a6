/*
 * Hashes strings with SHA-256 after wrapping them in fixed prefix and suffix text, returns the
 * hash as upper-case hex, and checks a string against such a hash.
 */
package br.com.calnolio.selvetix.datacontainer.api.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SecurityUtil {

    private const val PREFIX = "JXcPxlYbtw"
    private const val SUFFIX = "gheNUetFkz"
    private const val HASH_TYPE = "SHA-256"

    @Throws(NoSuchAlgorithmException::class)
    fun encryptString(input: String): String {
        val digest = MessageDigest.getInstance(HASH_TYPE).digest("$PREFIX$input$SUFFIX".toByteArray(Charsets.UTF_8))
        // Upper-case hex encoding of the digest
        val sb = StringBuilder(2 * digest.size)
        for (b in digest) {
            // Masking after the shift removes sign extension: byte 0xAB is -85 as a signed byte,
            // shr 4 gives -6, and masking with 0x0f keeps 10, which selects 'A'.
            sb.append("0123456789ABCDEF"[b.toInt() shr 4 and 0x0f])
            sb.append("0123456789ABCDEF"[b.toInt() and 0x0f])
        }
        return sb.toString()
    }

    @Throws(NoSuchAlgorithmException::class)
    fun validateHash(input: String, hashedInput: String): Boolean = hashedInput == encryptString(input)
}
