/*
 * Classifies exceptions by a case-sensitive substring of their message; a null message never
 * matches.
 */
package stone.utils.extensions

private const val BROKEN_PIPE = "Broken pipe"
private const val TIMEOUT = "Timeout"

@Suppress("unused")
fun Exception.isBrokenPipe(): Boolean = message?.contains(BROKEN_PIPE) ?: false

@Suppress("unused")
fun Exception.isTimeout(): Boolean = message?.contains(TIMEOUT) ?: false
