/*
 * Refund payload naming an earlier transaction by originalTransactionId, carrying merchant,
 * amount, reason, metadata and an idempotency key.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.request

data class RefundPaymentOrderRequest(
    val walletProviderId: String,
    val merchant: MerchantInfoRequest,
    val originalTransactionId: String,
    val amount: Long,
    val idempotencyKey: String,
    val reason: String,
    val metadata: MetadataInfoRequest,
)
