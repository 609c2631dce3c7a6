package br.com.calnolio.sdk.android.activation.domain.model.api.request

/**
 * The device an activation is sent from, as the activation and confirmation requests name it.
 */
interface PinPadInfo {
    val manufacturer: String
    val model: String
    val serialNumber: String
}
