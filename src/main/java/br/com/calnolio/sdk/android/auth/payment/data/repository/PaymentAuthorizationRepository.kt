/*
 * Adapts the HTTP transport to the payment domain. authorize turns an ApiRequest into a request
 * with PaymentParser, sends it through HttpContract, and on completion turns the response body
 * back into a Result. connect and disconnect pass through to the same contract. Each transport
 * callback is wrapped: the raw event sender, or listener list, becomes PaymentSendEvent or
 * PaymentConnectionEvent values, which are logged and then handed to the caller's matching
 * callback.
 */
package br.com.calnolio.sdk.android.auth.payment.data.repository

import br.com.calnolio.sdk.android.auth.payment.data.parser.authorization.PaymentParser
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentConnectionEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract
import java.io.IOException
import org.slf4j.LoggerFactory

class PaymentAuthorizationRepository(
    private val httpContract: HttpContract,
    private val paymentParser: PaymentParser
) {
    companion object {
        private val logger = LoggerFactory.getLogger("PaymentAuthorizationRepository")
    }

    @Throws(IOException::class)
    fun authorize(
        apiRequest: ApiRequest,
        onComplete: (Result, PaymentSendEvent) -> Unit,
        onError: (Throwable, PaymentSendEvent) -> Unit,
        onAborted: (PaymentSendEvent) -> Unit
    ) {
        logger.trace("authorize(apiRequest = {})", apiRequest)

        val request = paymentParser.marshal(apiRequest)

        // In onComplete, response.contentString is unmarshalled into the Result. An exception
        // thrown by unmarshal is not routed to onError; it leaves the lambda toward whatever
        // invoked it, and the caller's onComplete is then not called.
        httpContract.send(request, onComplete = { response, eventSender ->
            val transaction = paymentParser.unmarshal(response.contentString)
            val paymentSendEvent = PaymentSendEvent(eventSender)
            logger.debug("authorize onComplete(result = {}, paymentSendEvent = {})", transaction, paymentSendEvent)
            onComplete(transaction, paymentSendEvent)
        }, onError = { t, eventSender ->
            val paymentSendEvent = PaymentSendEvent(eventSender)
            logger.error("authorize onError:", t)
            logger.debug("authorize onError(paymentSendEvent = {})", paymentSendEvent)
            onError(t, paymentSendEvent)
        }, onAbort = { eventSender ->
            val paymentSendEvent = PaymentSendEvent(eventSender)
            logger.debug("authorize onAbort(paymentSendEvent = {})", paymentSendEvent)
            val abortedEvent = PaymentSendEvent(eventSender)
            onAborted(abortedEvent)
        })
        logger.trace("authorize")
    }

    fun connect(
        onComplete: (List<PaymentConnectionEvent>) -> Unit,
        onError: (Throwable, List<PaymentConnectionEvent>) -> Unit,
        onAbort: (List<PaymentConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")
        // Each wrapper maps the transport's list element by element into PaymentConnectionEvent,
        // keeping order and size, so an empty list reaches the caller as an empty list.
        httpContract.connect(onComplete = {
            val events = it.map(::PaymentConnectionEvent)
            logger.debug("connect onComplete(paymentConnectionEvents = {})", events)
            onComplete(events)
        }, onError = { t, cardResultListeners ->
            val events = cardResultListeners.map(::PaymentConnectionEvent)
            logger.error("connect onError:", t)
            logger.debug("connect onError(paymentConnectionEvents = {})", events)
            onError(t, events)
        }, onAbort = {
            val events = it.map(::PaymentConnectionEvent)
            logger.debug("connect onAbort(paymentConnectionEvents = {})", events)
            onAbort(events)
        })
        logger.trace("connect")
    }

    /**
     * Forwards straight to the contract with no callbacks, so this method reports nothing about
     * the outcome.
     */
    fun disconnect() {
        logger.trace("disconnect()")
        httpContract.disconnect()
        logger.trace("disconnect")
    }
}
