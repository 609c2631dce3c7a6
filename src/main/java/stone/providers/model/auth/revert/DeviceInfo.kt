/*
 * Identifies the terminal; ReversionApiRequest exposes these values as its ApiDeviceInfo
 * properties.
 */
package stone.providers.model.auth.revert

data class DeviceInfo(
    val serialNumber: String,
    val manufacturer: String,
    val model: String
)
