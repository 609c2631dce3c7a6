/*
 * Holds a created payment order's id and its QR code string.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

data class PaymentOrder(
    val id: String,
    val qrcode: String
)
