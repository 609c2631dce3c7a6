package stone.exception

/**
 * The pinpad holds no key of a supported acquirer.
 */
open class PinpadWithoutKeyException(message: String) : Exception(message)
