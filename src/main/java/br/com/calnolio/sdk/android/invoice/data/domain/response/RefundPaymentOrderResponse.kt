/*
 * Refund result whose transaction status is the domain model enum, not this package's same-named
 * one.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

data class RefundPaymentOrderResponse(
    val transactionStatus: br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum,
    val refundStatus: RefundStatusEnum,
    val refundMessage: String
)
