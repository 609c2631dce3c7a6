/*
 * Input for creating a payment order, turned into a request by the mapper that reads checkCardType
 * for the payment type it sends.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.request

import br.com.calnolio.sdk.android.invoice.domain.model.Installment
import br.com.calnolio.sdk.android.invoice.domain.model.PaymentCardType
import br.com.calnolio.sdk.android.invoice.domain.model.PaymentTypeEnum

data class PaymentInfo(
    val itk: String,
    val orderId: String? = null,
    val amount: Long,
    val currency: Short = 986,
    val paymentType: PaymentTypeEnum?,
    val product: PaymentCardType?,
    val installment: Installment?
) {
    /**
     * Any non-null product makes the result CARD_PAYMENT, whatever paymentType holds; a null
     * product falls back to paymentType, which may also be null. For example, product DEBIT with
     * paymentType PIX gives CARD_PAYMENT.
     */
    fun checkCardType() =
        if (product in PaymentCardType.values()) {
            PaymentTypeEnum.CARD_PAYMENT
        } else {
            paymentType
        }
}
