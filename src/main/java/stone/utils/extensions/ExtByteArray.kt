/*
 * Base64-encodes bytes as a single line, with no line breaks inserted.
 */
package stone.utils.extensions

import android.util.Base64

@Suppress("unused", "HasPlatformType")
fun ByteArray.toBase64String() = Base64.encodeToString(this, Base64.NO_WRAP)
