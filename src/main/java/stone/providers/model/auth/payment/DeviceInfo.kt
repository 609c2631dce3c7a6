/*
 * Collects SDK, device, OS and network details in one record; several fields are nullable,
 * mobileDataInfo defaults to null and isPos to true.
 */
package stone.providers.model.auth.payment

data class DeviceInfo(
    val sdkVersion: String,
    val mobileDataInfo: MobileDataInfo? = null,
    val connectionTypeEnum: ConnectionTypeEnum?,
    val carrierName: String?,
    val simSerialNumber: String?,
    val networkUsage: NetworkUsage,
    val batteryPercentage: String?,
    val manufacturer: String,
    val model: String,
    val serialNumber: String,
    val platformVersion: String,
    val osVersion: String,
    val isPos: Boolean = true
)
