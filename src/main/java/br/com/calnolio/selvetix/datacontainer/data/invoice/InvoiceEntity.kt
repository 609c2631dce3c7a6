/*
 * Holds one invoice row with its payment, wallet provider and time fields; id is nullable, the
 * customer is required and the instant payment may be absent.
 */
package br.com.calnolio.selvetix.datacontainer.data.invoice

data class InvoiceEntity (
    val id: Long?,

    val paymentOrderId: String,

    val transactionId: Long,

    val paymentType: String,

    val amount: String,

    val currency: Int,

    val walletProviderId: String,

    val walletProviderName: String,

    val createdAt: String,

    val expiresAt: String,

    val customer: CustomerEntity,

    val instantPayment: InstantPaymentEntity?
)
