package stone.exception

/**
 * A merchant code is malformed or not among the activated ones.
 */
open class InvalidStoneCodeException(message: String) : ValidationException(message)
