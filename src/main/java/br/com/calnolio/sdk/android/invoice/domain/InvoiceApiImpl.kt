/*
 * Turns caller-level invoice operations into repository calls and maps the results back to domain
 * models. Each operation reads the authorization from WalletInfo. Creating and reverting an order
 * also look up the merchant by stone code, read the cached metadata and build a repository request
 * before sending it. Create and refund callbacks carry a single EventSender, while the receipt
 * flows carry a List<EventSender>. Only abort() reaches into a flow that is already running, and
 * only the one started by getPaymentOrderReceipt.
 */
package br.com.calnolio.sdk.android.invoice.domain

import app.time.EventSender

import br.com.calnolio.sdk.android.invoice.data.domain.request.RefundPaymentOrderRequest
import br.com.calnolio.sdk.android.invoice.data.domain.response.RefundPaymentOrderResponse
import br.com.calnolio.sdk.android.invoice.data.repository.CreatePaymentOrderRepository
import br.com.calnolio.sdk.android.invoice.data.repository.GetPaymentOrderReceiptRepository
import br.com.calnolio.sdk.android.invoice.data.repository.MerchantRepository
import br.com.calnolio.sdk.android.invoice.data.repository.MetadataRepository
import br.com.calnolio.sdk.android.invoice.data.repository.RefundPaymentOrderRepository
import br.com.calnolio.sdk.android.invoice.domain.model.request.CancelReasonRequestEnum
import br.com.calnolio.sdk.android.invoice.domain.model.request.PaymentInfo
import br.com.calnolio.sdk.android.invoice.domain.model.request.toCreatePaymentOrderRepository
import br.com.calnolio.sdk.android.invoice.domain.model.request.RefundInfoRequest
import br.com.calnolio.sdk.android.invoice.domain.model.request.toRefundPaymentOrderRequest
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrder
import br.com.calnolio.sdk.android.invoice.domain.model.response.PaymentOrderReceipt
import br.com.calnolio.sdk.android.invoice.domain.model.response.toPaymentOrder
import br.com.calnolio.sdk.android.invoice.domain.model.response.toPaymentOrderReceipt

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Receipt polling and probing use separate repository instances, so abort() only stops the flow
 * started by getPaymentOrderReceipt.
 */
internal class InvoiceApiImpl(
    private val wallet: WalletInfo,
    private val createPaymentOrderRepository: CreatePaymentOrderRepository,
    private val getPaymentOrderReceiptRepository: GetPaymentOrderReceiptRepository,
    private val probePaymentOrderReceiptRepository: GetPaymentOrderReceiptRepository,
    private val refundPaymentOrderRepository: RefundPaymentOrderRepository,
    private val metadataRepository: MetadataRepository,
    private val merchantRepository: MerchantRepository,
) : InvoiceApi {

    companion object {
        /**
         * One logger for the whole class, shared by every instance; h hands out this same object.
         */
        internal val logger: Logger =
            LoggerFactory.getLogger("InvoiceApiImpl")

        /** The same logger, under the name the invoice callbacks read. */
        internal val h: Logger
            get() = logger
    }

    /**
     * Anything thrown before the repository call, for example by getByStoneCode or the metadata
     * reads, propagates to this method's caller instead of reaching onError.
     */
    override fun createPaymentOrder(
        stoneCode: String,
        paymentInfo: PaymentInfo,
        onComplete: (PaymentOrder, EventSender) -> Unit,
        onError: (throwable: Throwable, EventSender) -> Unit,
    ) {
        logger.trace(
            "createPaymentOrder(paymentInfo = {}, onComplete = {}, onError = {})",
            paymentInfo, onComplete, onError
        )
        // WalletInfo holds only vals, so every call on one instance sends the same token and
        // provider id.
        val authorization = wallet.authorization
        val merchant = merchantRepository.getByStoneCode(stoneCode)
        // The metadata is read before the request is built. On first use this triggers the lazy
        // HAL and content provider reads on the calling thread.
        val systemMetadata = metadataRepository.systemMetadata
        val deviceMetadata = metadataRepository.deviceMetadata
        val createPaymentOrderRequest = paymentInfo.toCreatePaymentOrderRepository(
            wallet.providerId, merchant, systemMetadata, deviceMetadata
        )

        // This success lambda has no try, unlike the receipt callbacks. An exception from
        // toPaymentOrder or from the caller's onComplete goes back into whatever invoked the
        // callback.
        createPaymentOrderRepository.createPaymentOrder(
            authorization,
            createPaymentOrderRequest,
            { response, event: EventSender -> onComplete(response.toPaymentOrder(), event) },
            { throwable: Throwable, event: EventSender -> onError(throwable, event) }
        )
        logger.trace("createPaymentOrder")
    }

    /**
     * Reports each intermediate receipt through onChange and the final one through onComplete.
     * onAbort fires when abort() stops the polling.
     */
    override fun getPaymentOrderReceipt(
        paymentOrderId: String,
        onChange: (PaymentOrderReceipt, List<EventSender>) -> Unit,
        onComplete: (PaymentOrderReceipt, List<EventSender>) -> Unit,
        onError: (Throwable, List<EventSender>) -> Unit,
        onAbort: (List<EventSender>) -> Unit,
    ) {
        logger.trace(
            "getPaymentOrderReceipt(" +
                "paymentOrderId = {}, " +
                "onChange = {}, " +
                "onComplete = {}, " +
                "onError = {}, " +
                "onAbort = {})",
            paymentOrderId, onChange, onComplete, onError, onAbort
        )

        val authorization = wallet.authorization

        // The lambdas are passed by position in the order onChange, onComplete, onAbort, onError,
        // which matches the named call in probePaymentOrderReceipt. No timeoutTime is given, so
        // the repository's default applies.
        getPaymentOrderReceiptRepository.getPaymentOrderReceipt(
            authorization = authorization,
            transactionId = paymentOrderId,
            { response, event: List<EventSender> ->
                try {
                    // The mapping sits inside the try, so a receipt that fails
                    // toPaymentOrderReceipt also ends in onError rather than in onChange.
                    val state = response.toPaymentOrderReceipt()
                    // An exception thrown by the caller's onChange is sent to onError with the
                    // same event instead of escaping into the repository.
                    onChange(state, event)
                } catch (exception: Exception) {
                    // onError gets the same event list that the failed onChange would have
                    // received.
                    onError(exception, event)
                }
            },
            { response, event: List<EventSender> ->
                try {
                    val receipt = response.toPaymentOrderReceipt()
                    // An exception thrown by the caller's onComplete is redirected to onError in
                    // the same way, so that caller may see both callbacks run.
                    onComplete(receipt, event)
                } catch (exception: Exception) {
                    onError(exception, event)
                }
            },
            { event: List<EventSender> -> onAbort(event) },
            { throwable: Throwable, event: List<EventSender> -> onError(throwable, event) },
        )

        logger.trace("getPaymentOrderReceipt")
    }

    /**
     * Here the mapping and the caller's onComplete run without a try. A failure in either is not
     * turned into an onError call, but goes back to the repository.
     */
    override fun probePaymentOrderReceipt(
        paymentOrderId: String,
        onComplete: (PaymentOrderReceipt, List<EventSender>) -> Unit,
        onError: (Throwable, List<EventSender>) -> Unit,
        onAbort: (List<EventSender>) -> Unit,
    ) {
        logger.trace(
            "getPaymentOrderReceipt(" +
                "paymentOrderId = {}, " +
                "onChange = {}, " +
                "onComplete = {}, " +
                "onError = {})",
            paymentOrderId, onComplete, onError
        )

        // Progress states are not reported; on completion the final receipt is. The
        // 30_000 ms timeout (30 s) applies only to probing.
        probePaymentOrderReceiptRepository.getPaymentOrderReceipt(
            authorization = wallet.authorization,
            transactionId = paymentOrderId,
            onChange = { _, _: List<EventSender> -> },
            onComplete = { response, event: List<EventSender> ->
                onComplete(response.toPaymentOrderReceipt(), event)
            },
            onAbort = { event: List<EventSender> -> onAbort(event) },
            onError = { throwable: Throwable, event: List<EventSender> -> onError(throwable, event) },
            timeoutTime = 30_000L
        )

        logger.trace("getPaymentOrderReceipt")
    }

    /**
     * Same as revertPaymentOrder with the reason fixed to CUSTOMER_CANCELLATION.
     */
    fun cancelPaymentOrder(
        stoneCode: String,
        refundInfoRequest: RefundInfoRequest,
        onComplete: (RefundPaymentOrderResponse, EventSender) -> Unit,
        onError: (Throwable, EventSender) -> Unit,
    ) {
        // The log names the parameter refundPaymentOrderInfoRequest, while the argument logged is
        // refundInfoRequest.
        logger.trace(
            "cancelPaymentOrder(stoneCode = {}, refundPaymentOrderInfoRequest = {}, " +
                "onComplete = {}, onError = {})",
            stoneCode, refundInfoRequest, onComplete, onError
        )
        // Whatever revertPaymentOrder throws before sending, such as a failed merchant lookup,
        // reaches this method's caller directly.
        revertPaymentOrder(
            stoneCode,
            refundInfoRequest,
            CancelReasonRequestEnum.CUSTOMER_CANCELLATION,
            onComplete,
            onError,
        )
        logger.trace("cancelPaymentOrder")
    }

    /**
     * Builds and sends a refund whose reason comes from cancelReasonRequestEnum. Results come back
     * through the callbacks of RefundPaymentOrderRepository.refund.
     */
    fun revertPaymentOrder(
        stoneCode: String,
        refundInfoRequest: RefundInfoRequest,
        cancelReasonRequestEnum: CancelReasonRequestEnum,
        onComplete: (RefundPaymentOrderResponse, EventSender) -> Unit,
        onError: (Throwable, EventSender) -> Unit,
    ) {
        logger.trace(
            "revertPaymentOrder(stoneCode = {}, refundPaymentOrderInfoRequest = {}, " +
                "cancelReasonRequestEnum = {}, onComplete = {}, onError = {})",
            stoneCode, refundInfoRequest, cancelReasonRequestEnum, onComplete, onError
        )
        val authorization: String = wallet.authorization
        // The merchant is looked up by stone code on every call; this class keeps no cache.
        val merchant = merchantRepository.getByStoneCode(stoneCode)
        // Both metadata properties read lazily cached values in MetadataRepository. The HAL and
        // content provider are queried only the first time either is read, by this method or by
        // createPaymentOrder.
        val deviceMetadata  = metadataRepository.deviceMetadata
        val systemMetadata = metadataRepository.systemMetadata
        // The request combines the wallet's providerId, the reason, the merchant and both metadata
        // objects. This is the only place the reason enters the refund.
        val refundPaymentOrderRequest: RefundPaymentOrderRequest =
            refundInfoRequest.toRefundPaymentOrderRequest(
                wallet.providerId,
                cancelReasonRequestEnum,
                merchant,
                systemMetadata,
                deviceMetadata,
            )

        // Both lambdas only forward. A reply whose refundStatus is not SUCCESS already reaches
        // onError in the repository, as a RefundStatusException.
        refundPaymentOrderRepository.refund(
            authorization,
            refundPaymentOrderRequest,
            { response: RefundPaymentOrderResponse, event: EventSender -> onComplete(response, event) },
            { throwable: Throwable, event: EventSender -> onError(throwable, event) }
        )
        // This closing trace logs the name reversalPaymentOrder, not revertPaymentOrder.
        logger.trace("reversalPaymentOrder")
    }

    /**
     * Only getPaymentOrderReceiptRepository is aborted; a probePaymentOrderReceipt in progress is
     * not stopped here.
     */
    override fun abort() {
        logger.trace("abort()")
        // Polling stopped here ends through the onAbort passed to getPaymentOrderReceipt, not
        // through onError.
        getPaymentOrderReceiptRepository.abort()
        logger.trace("abort")
    }
}
