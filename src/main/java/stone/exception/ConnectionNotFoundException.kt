package stone.exception

/**
 * The device has no working network connection.
 */
open class ConnectionNotFoundException() : Exception("No network connection")
