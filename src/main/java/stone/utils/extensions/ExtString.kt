package stone.utils.extensions

import android.util.Base64
import java.security.MessageDigest
import stone.encryption.SecurityWrapper

/**
 * With no encryption util, both functions return the input unchanged instead of failing.
 */
fun String.decrypt() = SecurityWrapper.encryptionUtil?.decrypt(this) ?: this

fun String.encrypt() = SecurityWrapper.encryptionUtil?.encrypt(this) ?: this

fun String.toBase64(): String = Base64.encodeToString(this.toByteArray(), Base64.NO_WRAP)

fun String.toSha256(): ByteArray = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())

/** The same as value.encrypt(), for callers that pass the text as the argument. */
@JvmName("encryptText")
fun encrypt(value: String) = value.encrypt()

/** The same as value.decrypt(), for callers that pass the text as the argument. */
@JvmName("decryptText")
fun decrypt(value: String) = value.decrypt()
