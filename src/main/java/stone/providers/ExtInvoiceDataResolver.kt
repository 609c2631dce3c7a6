package stone.providers

import br.com.calnolio.selvetix.datacontainer.api.invoice.resolver.InvoiceDataResolver
import java.util.Date

/**
 * Writes what a probe of a pending PIX payment order found into its stored invoice (order, type,
 * amount, currency, wallet provider, dates), keeping the invoice's customer and payment data,
 * then calls onComplete.
 */
internal fun InvoiceDataResolver.fillProbeResult(
    invoiceId: Long,
    paymentOrderId: String,
    transactionId: Long,
    paymentTypeId: String,
    transactionAmount: String,
    transactionCurrency: Short,
    walletProviderId: String,
    walletProviderName: String,
    createdAt: Date,
    expiredAt: Date,
    onComplete: () -> Unit
) {
    val stored = getInvoice(invoiceId)
    updateInvoice(
        invoiceId,
        stored.copy(
            paymentOrderId = paymentOrderId,
            transactionId = transactionId,
            paymentType = paymentTypeId,
            amount = transactionAmount,
            currency = transactionCurrency.toInt(),
            walletProviderId = walletProviderId,
            walletProviderName = walletProviderName,
            createdAt = createdAt,
            expiresAt = expiredAt
        )
    )
    onComplete()
}
