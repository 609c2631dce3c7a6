/*
 * Combines a payment order receipt's status, dates and nested customer, card, instant payment,
 * merchant and transaction responses. Of the nested responses, only merchant and transaction are
 * non-null.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum
import java.util.Date

data class GetPaymentOrderReceiptResponse(
    val id: String,
    val status: TransactionStatusEnum,
    val createdAt: Date,
    val expiresAt: Date,
    val paymentType: String?,
    val customer: CustomerInfoResponse?,
    val cardPayment: CardPaymentInfoResponse?,
    val instantPayment: InstantPaymentInfoResponse?,
    val merchant: MerchantInfoResponse,
    val transaction: TransactionInfoResponse
)
