/*
 * Payment kinds with two checks: only CARD_PAYMENT counts as a card payment, while INSTANT_PAYMENT
 * and PIX count as instant.
 */
package br.com.calnolio.sdk.android.invoice.domain.model

enum class PaymentTypeEnum {
    CARD_PAYMENT,
    INSTANT_PAYMENT,
    PIX;

    val isCardPayment: Boolean
        get() = this == CARD_PAYMENT

    val isInstantPayment: Boolean get() = this in instantPaymentTypes
}
