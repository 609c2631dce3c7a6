/*
 * System and device details attached to create and refund requests.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.request

data class MetadataInfoRequest(
        val system: SystemMetadata,
        val device: DeviceMetadata
) {
    /**
     * Callers may pass only version; name then takes its default.
     */
    data class SystemMetadata(val name: String = "POS Android", val version: String)

    data class DeviceMetadata(
            val manufacturer: String,
            val model: String,
            val serialNumber: String)
}
