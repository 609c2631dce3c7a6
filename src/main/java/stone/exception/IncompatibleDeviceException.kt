package stone.exception

/**
 * The pinpad or device is not one the SDK supports.
 */
open class IncompatibleDeviceException() : Exception("Incompatible device")
