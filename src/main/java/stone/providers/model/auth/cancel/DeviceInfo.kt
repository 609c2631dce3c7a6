/*
 * Holds serial number, manufacturer and model forwarded by CancellationApiRequest.
 */
package stone.providers.model.auth.cancel

data class DeviceInfo(
    val serialNumber: String,
    val manufacturer: String,
    val model: String
)
