/*
 * Builds a CreatePaymentOrderRequest from a PaymentInfo plus the provider, merchant and metadata
 * given by the caller. Nullable inputs pass through as null: orderId, product, installment number
 * and installment type.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.request

import br.com.calnolio.sdk.android.invoice.data.domain.request.CreatePaymentOrderRequest
import br.com.calnolio.sdk.android.invoice.data.domain.request.MerchantInfoRequest
import br.com.calnolio.sdk.android.invoice.data.domain.request.MetadataInfoRequest

/**
 * itk becomes referenceKey, and system and device metadata are wrapped in one MetadataInfoRequest.
 * paymentType is sent as the enum name from checkCardType, so any card product sends CARD_PAYMENT.
 * Product and installment type send their lowercase nameValue; for example, MERCHANT sends
 * merchant.
 */
fun PaymentInfo.toCreatePaymentOrderRepository(
    provider: String,
    merchantInfoRequest: MerchantInfoRequest,
    systemMetadata: MetadataInfoRequest.SystemMetadata,
    deviceMetadata: MetadataInfoRequest.DeviceMetadata
) = CreatePaymentOrderRequest(
    walletProviderId = provider,
    referenceKey = this.itk,
    orderId = this.orderId,
    amount = this.amount,
    currency = this.currency,
    merchant = merchantInfoRequest,
    metadata = MetadataInfoRequest(
        system = systemMetadata,
        deviceMetadata
    ),
    paymentType = this.checkCardType()?.name,
    product = this.product?.nameValue,
    installmentNumber = this.installment?.installmentNumber,
    installmentType = this.installment?.installmentType?.nameValue
)
