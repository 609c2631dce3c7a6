package stone.exception

/**
 * A pinpad command answered with an unexpected status.
 */
open class CommandResponseException(message: String) : Exception(message)
