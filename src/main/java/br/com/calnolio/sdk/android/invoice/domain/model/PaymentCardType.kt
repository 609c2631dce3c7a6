/*
 * Card product kinds, each with a lowercase nameValue sent as the request's product.
 */
package br.com.calnolio.sdk.android.invoice.domain.model

enum class PaymentCardType(val nameValue: String) {
    CREDIT("credit"),
    DEBIT("debit"),
    VOUCHER("voucher")
}
