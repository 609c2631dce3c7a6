/*
 * Carries the result of creating a payment order: transaction id, QR code payload and type,
 * status, and optional error details.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum

/**
 * errorMessage and errorCode default to null, so a successful response can omit both.
 */
data class CreatePaymentOrderResponse
    (
    val transactionId: String,
    val qrcode: String,
    val qrcodeType: QRCodeType,
    val transactionStatus: TransactionStatusEnum,
    val errorMessage: String? = null,
    val errorCode: String? = null
) {
    // qrcodeType can only hold BRCODE_MERCHANT_PRESENTED, the single constant of QRCodeType.
    enum class QRCodeType {
        BRCODE_MERCHANT_PRESENTED
    }
}
