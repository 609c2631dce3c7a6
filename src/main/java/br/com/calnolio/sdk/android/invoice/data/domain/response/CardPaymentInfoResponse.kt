/*
 * Holds card payment details for a receipt. Every field defaults to null except product and
 * cardLastFourDigits, which callers must always supply.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

import java.util.Date

data class CardPaymentInfoResponse(
    val id: Long? = null,
    val timestamp: Date? = null,
    val authCode: Long? = null,
    val product: ProductResponseEnum,
    val brand: String? = null,
    val message: String? = null,
    val cardLastFourDigits: String
) {
    enum class ProductResponseEnum {
        CHCK,
        CRDT
    }
}
