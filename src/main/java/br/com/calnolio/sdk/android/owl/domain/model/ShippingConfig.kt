/*
 * Pairs a delivery method with one sender and a list of recipients.
 */
package br.com.calnolio.sdk.android.owl.domain.model

data class ShippingConfig(
    val shippingType: ShippingType,
    val source: String,
    val destination: List<String>
)
