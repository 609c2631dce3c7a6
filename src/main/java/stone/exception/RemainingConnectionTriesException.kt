/*
 * Exception subclass adding nothing beyond the message passed to its constructor.
 */
package stone.exception

class RemainingConnectionTriesException(message: String) : Exception(message)
