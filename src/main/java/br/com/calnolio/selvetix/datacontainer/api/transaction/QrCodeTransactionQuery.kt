/*
 * Carries one transaction's fields as an immutable value, equal field by field, with the same
 * fields as InstantPaymentTransactionQuery plus a required transactionType.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import java.util.Date

/**
 * As in InstantPaymentTransactionQuery, only amount and the four Date fields accept null.
 */
data class QrCodeTransactionQuery(
    val transactionId: Long,
    val itk: String,
    val orderId: String,
    val status: String,
    val transactionDate: Date?,
    val invoiceId: Long,
    val paymentOrderId: String,
    val paymentType: String,
    val walletProviderId: String,
    val walletProviderName: String,
    val walletCustomerId: String,
    val walletCustomerName: String,
    val walletCustomerAccountNumber: String,
    val walletCustomerAccountName: String,
    val amount: String?,
    val createdAt: Date?,
    val approvedAt: Date?,
    val refusedAt: Date?,
    val transactionType: String
)
