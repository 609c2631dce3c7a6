package br.com.calnolio.sdk.android.activation.domain.model.api.request

/**
 * An activation (or update) asked for: the merchant's stone code and the device it runs on.
 */
interface Activation {
    val stoneCode: String
    val pinPadInfo: PinPadInfo
}
