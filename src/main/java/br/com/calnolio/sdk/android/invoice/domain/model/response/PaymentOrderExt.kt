/*
 * Converts a create-order response into a PaymentOrder, taking its transactionId as the order id.
 */
package br.com.calnolio.sdk.android.invoice.domain.model.response

import br.com.calnolio.sdk.android.invoice.data.domain.response.CreatePaymentOrderResponse

fun CreatePaymentOrderResponse.toPaymentOrder() =
    PaymentOrder(id = transactionId, qrcode = qrcode)
