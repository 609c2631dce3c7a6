/*
 * Marks whether a receipt is the merchant copy or the client copy.
 */
package br.com.calnolio.sdk.android.owl.domain.model

enum class ReceiptType {
    MERCHANT,
    CLIENT
}
