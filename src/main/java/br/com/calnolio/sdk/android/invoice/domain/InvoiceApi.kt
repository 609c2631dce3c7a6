package br.com.calnolio.sdk.android.invoice.domain

import app.time.EventSender

import br.com.calnolio.sdk.android.invoice.domain.model.request.PaymentInfo
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrder
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt

/**
 * Interface for creating payment orders and retrieving their receipts.
 */
interface InvoiceApi {

    /**
     * Create the payment order using the pre defined information on the [PaymentInfo]
     *
     * @param stoneCode the merchant identification [String] value used to look up the
     * merchant information.
     * @param paymentInfo the [PaymentInfo] with all the order, merchant and customer
     * information.
     * @param onComplete Function2 Returns the data object when this operation is successful.
     * @param onError Function2 Returns an error instance this operation fails due an exception.
     *
     * @see [PaymentInfo]
     */
    fun createPaymentOrder(
        stoneCode: String,
        paymentInfo: PaymentInfo,
        onComplete: (PaymentOrder, EventSender) -> Unit,
        onError: (throwable: Throwable, EventSender) -> Unit,
    )

    /**
     * Get the receipt of a payment order with the use of the [paymentOrderId] unique
     * identification value.
     *
     * @param paymentOrderId the unique identification order generated after a successful order
     * creation.
     * @param onChange called with each progress update received during the flow.
     *
     * @param onComplete with the final receipt value.
     *
     * @see [PaymentOrderReceipt]
     *
     * @param onAbort to be called when the flow is aborted.
     *
     * @see abort
     *
     * @param onError to be called when the flow fails.
     */
    fun getPaymentOrderReceipt(
        paymentOrderId: String,
        onChange: (PaymentOrderReceipt, List<EventSender>) -> Unit,
        onComplete: (PaymentOrderReceipt, List<EventSender>) -> Unit,
        onError: (Throwable, List<EventSender>) -> Unit,
        onAbort: (List<EventSender>) -> Unit,
    )

    /**
     * Get the receipt of a payment order with the use of the [paymentOrderId] unique
     * identification value.
     * The method is a short version of the version above.
     *
     * @param paymentOrderId the unique identification order generated after a successful order
     * creation.
     *
     * @param onComplete with the final receipt value.
     *
     * @param onAbort to be called when the flow is aborted.
     *
     * @param onError to be called when the flow fails.
     *
     * @see abort
     */
    fun probePaymentOrderReceipt(
        paymentOrderId: String,
        onComplete: (PaymentOrderReceipt, List<EventSender>) -> Unit,
        onError: (Throwable, List<EventSender>) -> Unit,
        onAbort: (List<EventSender>) -> Unit,
    )

    /**
     * Aborts the ongoing [getPaymentOrderReceipt] flow.
     */
    fun abort()
}
