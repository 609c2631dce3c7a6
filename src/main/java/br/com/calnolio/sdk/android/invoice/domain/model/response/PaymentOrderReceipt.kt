/*
 * Holds the fields that the card and instant receipts share, with nested Transaction and Customer
 * types they reuse.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

import java.util.Date

/**
 * Open so subclasses can extend it; paymentType is a plain string rather than an enum.
 */
open class PaymentOrderReceipt(
    val id: String,
    val status: TransactionStatusEnum,
    val createdAt: Date,
    val expiresAt: Date,
    val transaction: Transaction,
    val paymentType: String
) {
    data class Transaction(
        val amount: Long,
        val currency: Short,
        val referenceKey: String,
        val walletProviderId: String,
        val walletProviderName: String,
    )

    data class Customer(
        val accountholderName: String?,
        val accountholderNumber: String?,
        val walletProviderName: String,
        val walletProviderId: String
    )
}
