/*
 * Maps a refund response onto RefundInfoResponse field by field, renaming transactionStatus to
 * statusEnum.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

import br.com.calnolio.sdk.android.invoice.data.domain.response.RefundPaymentOrderResponse

fun RefundPaymentOrderResponse.toRefundInfoResponse() =
    RefundInfoResponse(
        statusEnum = transactionStatus,
        refundStatus = refundStatus,
        refundMessage = refundMessage
    )
