/*
 * Immutable payload for creating a payment order, combining amount, currency code, merchant and
 * metadata, with nullable order, payment, product and installment fields.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.request

data class CreatePaymentOrderRequest(
        val walletProviderId: String,
        val referenceKey: String,
        val orderId: String?,
        val amount: Long,
        val currency: Short,
        val merchant: MerchantInfoRequest,
        val metadata: MetadataInfoRequest,
        val paymentType: String?,
        val product: String?,
        val installmentType: String?,
        val installmentNumber: Int?)
