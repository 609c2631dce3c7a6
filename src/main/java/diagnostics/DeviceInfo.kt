package diagnostics

/**
 * The device facts the monitoring SDK reports: when they were taken (local time and zone), the
 * build's maker, model and product, the SDK level and OS version, the serial and the Android id.
 */
class DeviceInfo(
    val timestamp: String,
    val timeZone: String,
    val manufacturer: String,
    val model: String,
    val product: String,
    val sdkVersion: String,
    val osVersion: String,
    val serial: String,
    val androidId: String?,
)
