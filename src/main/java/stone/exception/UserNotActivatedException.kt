/*
 * ValidationException subclass that only forwards its message to that parent.
 */
package stone.exception

class UserNotActivatedException(message: String) : ValidationException(message)
