/*
 * Builds a RefundPaymentOrderRequest from a RefundInfoRequest plus the provider, cancel reason,
 * merchant and metadata given by the caller.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.request

import br.com.calnolio.sdk.android.invoice.data.domain.request.MerchantInfoRequest
import br.com.calnolio.sdk.android.invoice.data.domain.request.MetadataInfoRequest
import br.com.calnolio.sdk.android.invoice.data.domain.request.RefundPaymentOrderRequest

/**
 * transactionId becomes originalTransactionId, and the stored idempotence key is reused, so
 * converting the same RefundInfoRequest twice sends the same key. The reason is sent as its
 * numeric code in string form; for example, CUSTOMER_CANCELLATION sends 4000.
 */
fun RefundInfoRequest.toRefundPaymentOrderRequest(
    walletProviderId: String,
    cancelReasonRequestEnum: CancelReasonRequestEnum,
    merchantInfoRequest: MerchantInfoRequest,
    systemMetadata: MetadataInfoRequest.SystemMetadata,
    deviceMetadata: MetadataInfoRequest.DeviceMetadata
) = RefundPaymentOrderRequest(
    walletProviderId = walletProviderId,
    merchant = merchantInfoRequest,
    originalTransactionId = this.transactionId,
    amount = this.amount,
    idempotencyKey = this.idempotenceKey,
    reason = cancelReasonRequestEnum.code.toString(),
    metadata = MetadataInfoRequest(
        system = systemMetadata,
        device = deviceMetadata
    )

)
