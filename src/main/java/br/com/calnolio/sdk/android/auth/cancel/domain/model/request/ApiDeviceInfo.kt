package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

/**
 * The terminal asking for the cancellation (written as the POI system name).
 */
interface ApiDeviceInfo {
    val serialNumber: String
    val manufacturer: String
    val model: String
}
