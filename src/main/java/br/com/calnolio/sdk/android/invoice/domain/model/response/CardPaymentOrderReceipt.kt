/*
 * Models a card-payment receipt: it passes the shared order fields up to PaymentOrderReceipt and
 * adds a required customer and the card details, whose product kind comes from ProductType.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

import br.com.calnolio.sdk.android.invoice.data.domain.response.CardPaymentInfoResponse
import java.util.Date

class CardPaymentOrderReceipt(
    id: String, status: TransactionStatusEnum, createdAt: Date, expiresAt: Date,
    transaction: Transaction,
    val customer: Customer,
    val cardPaymentData: CardPaymentData,
    paymentType: String
) : PaymentOrderReceipt(id, status, createdAt, expiresAt, transaction, paymentType) {

    data class CardPaymentData(
        val atk: String?,
        val timestamp: Date?,
        val authCode: Long?,
        val product: ProductType,
        val brand: String?,
        val message: String?,
        val cardLastFourDigits: String,
    )

    enum class ProductType {
        DEBIT,
        CREDIT;

        companion object {
            /**
             * Maps CHCK to DEBIT and CRDT to CREDIT; the when has no else branch, so a new
             * response constant won't compile until mapped here.
             */
            fun fromProductResponseEnum(product: CardPaymentInfoResponse.ProductResponseEnum) = when (product) {
                CardPaymentInfoResponse.ProductResponseEnum.CHCK -> DEBIT
                CardPaymentInfoResponse.ProductResponseEnum.CRDT -> CREDIT
            }
        }
    }

}
