/*
 * Polls the payment-order receipt endpoint for one transaction until it reaches a final status, a
 * timeout fires or the caller aborts. getPaymentOrderReceipt resets the abort and timeout flags,
 * stores the transaction id in the shared idProvider and schedules a Timer task that calls abort
 * after timeoutTime. requestPolling then sends repeated requests, each passing the last seen
 * status as current_status, and feeds each result back into itself until a final status or an
 * error. abort sets the flag that stops the next poll and disconnects the Http transport.
 */
package br.com.calnolio.sdk.android.invoice.data.repository

import app.time.EventSender
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import br.com.calnolio.sdk.android.infrastructure.http.response.HttpStatusCodeException
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.invoice.data.domain.response.GetPaymentOrderReceiptResponse
import br.com.calnolio.sdk.android.invoice.domain.exception.ExpiredException
import br.com.calnolio.sdk.android.invoice.domain.exception.FailedException
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum.CREATED
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum.PAID
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum.REFUNDED
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum.REFUSED
import br.com.calnolio.sdk.android.invoice.domain.model.response.TransactionStatusEnum.RESERVED
import br.com.calnolio.sdk.android.transport.domain.request.Http
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.slf4j.LoggerFactory
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

internal class GetPaymentOrderReceiptRepository(
    private val http: Http,
    private val gson: Gson,
    private val idProvider: AtomicReference<String>
) {

    internal companion object {
        private val logger =
            LoggerFactory.getLogger(GetPaymentOrderReceiptRepository::class.simpleName)

        internal const val HEADER_AUTHORIZATION_KEY = "Authorization"
        internal const val QUERY_CURRENT_STATUS = "current_status"

        /**
         * Default wait in milliseconds before a poll is retried after a transport failure.
         */
        internal const val BUSINESS_WAIT_TIMER = 5000L
        /**
         * Default limit in milliseconds for a whole polling run: 120000 ms is two minutes.
         */
        internal const val BUSINESS_TIMEOUT = 120000L
    }

    /**
     * Set only by the timeout task, so the abort path can tell a timeout from a caller abort. It
     * is volatile because the Timer thread writes it.
     */
    @Volatile
    private var timedOut = false
    /**
     * Checked by requestPolling before every request; once it is true, no further request is sent.
     */
    @Volatile
    private var aborted = false
    /**
     * Holds the timeout task of the current run. Its cancel also cancels the Timer that owns it,
     * so one call stops both.
     */
    lateinit var timer: TimerTask

    private var pollingDelay = BUSINESS_WAIT_TIMER
    fun getPaymentOrderReceipt(
        authorization: String,
        transactionId: String,
        onChange: (GetPaymentOrderReceiptResponse, List<EventSender>) -> Unit,
        onComplete: (GetPaymentOrderReceiptResponse, List<EventSender>) -> Unit,
        onAbort: (List<EventSender>) -> Unit,
        onError: (Throwable, List<EventSender>) -> Unit,
        timeoutTime: Long = BUSINESS_TIMEOUT,
        waitingTime: Long =  BUSINESS_WAIT_TIMER
    ) {
        // The authorization token is masked so it never reaches the logs
        logger.trace(
            "getPaymentOrderReceipt(authorization = {}, transactionId = {}, onChange = {}, onComplete = {}, onError = {})",
            "***",
            transactionId,
            onChange,
            onComplete,
            onError
        )
        // The previous run's timeout task is cancelled first, so an old timer cannot abort the new
        // run.
        if (this::timer.isInitialized) {
            this.timer.cancel()
        }
        // Both flags are reset before the new timer starts; a leftover aborted flag would make the
        // first poll abort at once.
        aborted = false
        timedOut = false
        idProvider.set(transactionId)
        pollingDelay = waitingTime
        val timer = Timer()
        // When the timeout elapses, timedOut is set before abort, so the wrapped onAbort reports a
        // ReadException instead of a plain abort.
        val timerTask = object : TimerTask() {
            override fun run() {
                timedOut = true
                abort()
            }

            // Inside this object, timer is the local Timer, not the field. Cancelling both the
            // task and its Timer ends the Timer's thread.
            override fun cancel(): Boolean {
                timer.cancel()
                return super.cancel()
            }

        }
        timer.schedule(timerTask, timeoutTime)
        this.timer = timerTask
        // Polling starts from CREATED, so the first response calls onChange only if its status
        // differs from CREATED. The onAbort wrapper turns aborts caused by the timeout into a
        // ReadException delivered through onError.
        requestPolling(
            transactionStatus = CREATED,
            authorization = authorization,
            onChange = onChange,
            onComplete = onComplete,
            onAbort = {
                if (timedOut)
                    onError(ReadException(Exception("Timeout")), it)
                else
                    onAbort(it)
            },
            onError = onError,
            events = listOf()
        )

        logger.trace("getPaymentOrderReceipt")
    }

    private fun requestPolling(
        transactionStatus: TransactionStatusEnum,
        authorization: String,
        onChange: (GetPaymentOrderReceiptResponse, List<EventSender>) -> Unit,
        onComplete: (GetPaymentOrderReceiptResponse, List<EventSender>) -> Unit,
        onAbort: (List<EventSender>) -> Unit,
        onError: (Throwable, List<EventSender>) -> Unit,
        events: List<EventSender>
    ) {
        // An abort that happens between polls is noticed here, and the chain ends with onAbort and
        // the events collected so far.
        if (aborted) {
            logger.debug("Trying to poll on aborted operation, aborting...")
            onAbort(events)
            logger.debug("Aborted")
        } else {
            val headers: Map<String, String> = mapOf(
                HEADER_AUTHORIZATION_KEY to authorization
            )

            val queryString: Map<String, String> = mapOf(
                QUERY_CURRENT_STATUS to transactionStatus.name
            )

            // Each result copies the event list and appends its own EventSender, so lists already
            // handed to callbacks are not changed by later steps.
            val onSuccess = { response: Response, eventSender: EventSender ->
                val events = ArrayList(events).apply { add(eventSender) }
                if (response.isSuccessful()) {
                    try {
                        val getPaymentOrderReceiptResponse = gson.fromJson(
                            response.contentString,
                            GetPaymentOrderReceiptResponse::class.java
                        )

                        // Example: a poll sent with current_status CREATED that gets RESERVED
                        // calls onChange once and polls again with RESERVED. A further RESERVED
                        // polls again without onChange, and PAID then ends the run through
                        // onComplete.
                        when (getPaymentOrderReceiptResponse.status) {
                            CREATED, RESERVED -> {
                                if (getPaymentOrderReceiptResponse.status != transactionStatus) {
                                    onChange.invoke(getPaymentOrderReceiptResponse, events)
                                }
                                // The next request is sent straight from this callback, with no
                                // delay in this code; the wait applies only after transport
                                // failures.
                                requestPolling(
                                    getPaymentOrderReceiptResponse.status,
                                    authorization,
                                    onChange,
                                    onComplete,
                                    onAbort,
                                    onError,
                                    events
                                )
                            }

                            REFUNDED,
                            PAID,
                            REFUSED -> {
                                timer.cancel()
                                onComplete(
                                    getPaymentOrderReceiptResponse, events
                                )
                            }

                            // FAILED carries the card payment message, or null when the response
                            // has no card payment. EXPIRED carries the response's expiresAt value.
                            TransactionStatusEnum.FAILED -> {
                                timer.cancel()
                                onError(
                                    FailedException(
                                        (getPaymentOrderReceiptResponse.cardPayment?.message)
                                ),
                                    events
                                )
                            }

                            TransactionStatusEnum.EXPIRED -> {
                                timer.cancel()
                                onError(
                                    ExpiredException(
                                        (getPaymentOrderReceiptResponse.expiresAt)
                                    ),
                                    events
                                )
                            }
                            else -> {
                                // Any other status is thrown here and caught by the
                                // IllegalArgumentException handler below, so it is reported the
                                // same way as an unreadable message.
                                throw IllegalArgumentException("Invalid value for this state!")
                            }
                        }
                    } catch (e: NullPointerException) {
                        // Final statuses and every error path cancel the timeout first, so no
                        // stray abort follows a result that has already been reported.
                        timer.cancel()
                        onError.invoke(
                            IllegalArgumentException(
                                "Message was invalid! ${response.contentString}"
                            ),
                            events
                        )
                    } catch (e: IllegalArgumentException) {
                        timer.cancel()
                        onError.invoke(
                            (IllegalArgumentException(
                                "Message was invalid! ${response.contentString}"
                            )), events
                        )
                    } catch (e: JsonSyntaxException) {
                        timer.cancel()
                        onError.invoke(e, events)
                    }
                } else {
                    timer.cancel()
                    onError(HttpStatusCodeException(response.status), events)
                }
            }

            // A transport failure waits pollingDelay on the calling thread and then retries with
            // the same status. An interrupt during the wait ends the run through onAbort.
            val onFailure = { ex: Throwable, eventSender: EventSender ->
                val events = ArrayList(events).apply { add(eventSender) }
                logger.debug("throwable = {}, wait {}ms to polling", ex, pollingDelay)
                try {
                    Thread.sleep(pollingDelay)
                    requestPolling(
                        transactionStatus,
                        authorization,
                        onChange,
                        onComplete,
                        onAbort,
                        onError,
                        events
                    )
                } catch (e: InterruptedException) {
                    logger.error("Thread was interrupted, handling abort")
                    onAbort.invoke(events)
                }
            }
            // An abort reported by the transport is passed on with this step's EventSender added.
            val onAbort = { sender: EventSender ->
                onAbort.invoke(ArrayList(events).apply { add(sender) })
            }
            http.send(
                queries = queryString,
                headers = headers,
                onComplete = onSuccess,
                onError = onFailure,
                onAbort = onAbort
            )
        }
    }

    /**
     * The timeout task also calls this, from the Timer thread. Setting aborted before
     * disconnecting makes any later poll stop instead of sending again.
     */
    fun abort() {
        logger.trace("abort()")
        aborted = true
        if (::timer.isInitialized) {
            timer.cancel()
        }
        http.disconnect()
        logger.trace("abort")
    }
}
