package stone.exception

/**
 * A provider's input or state check failed; the message tells which.
 */
open class ValidationException(message: String) : Exception(message)
