/*
 * Lists the values that isInstantPayment treats as instant: INSTANT_PAYMENT and PIX.
 */
package br.com.calnolio.sdk.android.invoice.domain.model

internal val instantPaymentTypes = arrayOf(
    PaymentTypeEnum.INSTANT_PAYMENT, PaymentTypeEnum.PIX
)
