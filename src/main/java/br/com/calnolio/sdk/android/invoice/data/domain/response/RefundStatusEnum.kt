/*
 * Two-valued refund outcome used by RefundPaymentOrderResponse's refundStatus field.
 */
package br.com.calnolio.sdk.android.invoice.data.domain.response

enum class RefundStatusEnum {
    SUCCESS, FAILED
}
