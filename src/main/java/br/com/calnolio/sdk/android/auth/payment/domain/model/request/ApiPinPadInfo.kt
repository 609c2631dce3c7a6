package br.com.calnolio.sdk.android.auth.payment.domain.model.request

/**
 * The terminal that read the card (POI).
 */
interface ApiPinPadInfo {
    val manufacturer: String
    val model: String
    val platformName: String
    val serialNumber: String
    val versionNumber: String
}
