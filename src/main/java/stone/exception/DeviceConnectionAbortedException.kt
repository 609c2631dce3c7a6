/*
 * Plain Exception subclass whose sole state is the given message.
 */
package stone.exception

class DeviceConnectionAbortedException(message: String) : Exception(message)
