/*
 * Models an instant-payment receipt that passes shared order fields to PaymentOrderReceipt; unlike
 * the card receipt, its customer may be null.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

import java.util.Date

class InstantPaymentOrderReceipt(
    id: String, status: TransactionStatusEnum, createdAt: Date, expiresAt: Date,
    transaction: Transaction,
    val customer: Customer?,
    val instantPaymentData: InstantPaymentData,
    paymentType: String
) : PaymentOrderReceipt(id, status, createdAt, expiresAt, transaction, paymentType) {
    /**
     * Only createdAt, accountId, amount and fee are required here.
     */
    data class InstantPaymentData(
        val id: String?,
        val refusedAt: Date?,
        val approvedAt: Date?,
        val createdAt: Date,
        val accountId: String,
        val amount: Long,
        val fee: Int,
        val paymentId: String?,
    )
}
