/*
 * Domain result of a refund: the transaction status, the refund status and its message.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

import br.com.calnolio.sdk.android.invoice.data.domain.response.RefundStatusEnum

data class RefundInfoResponse(
    val statusEnum: TransactionStatusEnum,
    val refundStatus: RefundStatusEnum,
    val refundMessage: String,
)
