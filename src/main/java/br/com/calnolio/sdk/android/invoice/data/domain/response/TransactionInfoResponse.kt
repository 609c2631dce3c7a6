/*
 * Holds a transaction's wallet provider name and id, amount, currency as a Short and reference
 * key.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

data class TransactionInfoResponse(
    val walletProviderName: String,
    val walletProviderId: String,
    val amount: Long,
    val currency: Short,
    val referenceKey: String
)
