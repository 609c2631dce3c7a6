/*
 * Bundles an invoice's fields with a non-null Customer and a nullable InstantPayment.
 */
package br.com.calnolio.selvetix.datacontainer.api.invoice

import java.util.Date

/**
 * No field holds the contract's ID column; the other nine invoice columns follow these fields in
 * order.
 */
data class Invoice(val paymentOrderId: String,
                   val transactionId: Long,
                   val paymentType: String,
                   val amount: String,
                   val currency: Int,
                   val walletProviderId: String,
                   val walletProviderName: String,
                   val createdAt: Date,
                   val expiresAt: Date,
                   val instantPayment: InstantPayment?,
                   val customer: Customer)
