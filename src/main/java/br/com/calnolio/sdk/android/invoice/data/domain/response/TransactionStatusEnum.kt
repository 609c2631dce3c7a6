/*
 * Lists seven transaction states, though RefundPaymentOrderResponse uses the model package's enum
 * instead.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

enum class TransactionStatusEnum {
    CREATED, RESERVED, PAID, REFUSED, EXPIRED, FAILED, REFUNDED
}
