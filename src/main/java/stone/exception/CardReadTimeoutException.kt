/*
 * Plain Exception subclass that carries only a message string.
 */
package stone.exception

class CardReadTimeoutException(message: String) : Exception(message)
