/*
 * Carries one transaction's fields as an immutable value that compares equal field by field.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import java.util.Date

/**
 * Only amount and the four Date fields accept null; amount is text, so sums need parsing.
 */
data class InstantPaymentTransactionQuery(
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
    val refusedAt: Date?
)
