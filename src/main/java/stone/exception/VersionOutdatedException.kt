/*
 * Another ValidationException subclass with no fields, forwarding only its message.
 */
package stone.exception

class VersionOutdatedException(message: String) : ValidationException(message)
