/*
 * Sends capture requests through an HTTP contract and reports the results back through callbacks.
 * capture marshals the request to bytes with the parser and sends them. On success it unmarshals
 * the response text into a Result, and in every outcome it wraps the transport's event sender in a
 * CaptureSendEvent before calling the matching callback. connect turns each event sender into a
 * CaptureConnectionEvent in the same order for all three outcomes. disconnect passes the call
 * straight to the transport.
 */
package br.com.calnolio.sdk.android.auth.capture.data.repository

import br.com.calnolio.sdk.android.auth.capture.data.parser.authorization.CaptureParser
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureConnectionEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.events.CaptureSendEvent
import br.com.calnolio.sdk.android.auth.capture.domain.model.request.ApiCaptureRequest
import br.com.calnolio.sdk.android.auth.capture.domain.model.response.Result
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class CaptureRepository(
    private val http: HttpContract,
    private val parser: CaptureParser,
) {

    companion object {

        /**
         * The logger is named by a fixed string and not by the class, so log filters must match
         * "CaptureRepository".
         */
        private val logger: Logger = LoggerFactory.getLogger("CaptureRepository")

    }

    fun capture(
        captureRequest: ApiCaptureRequest,
        onComplete: (result: Result, captureSendEvent: CaptureSendEvent) -> Unit,
        onError: (throwable: Throwable, captureSendEvent: CaptureSendEvent) -> Unit,
        onAborted: (captureSendEvent: CaptureSendEvent) -> Unit,
    ) {

        logger.trace("capture(captureRequest = {})", captureRequest)

        // Marshalling runs before send, so an exception from the parser is thrown out of capture
        // and does not reach onError.
        val captureRequestBytes = parser.marshal(captureRequest)

        // The result reaches the caller only through these callbacks, because capture itself
        // returns nothing.
        http.send(requestBody = captureRequestBytes, onComplete = {
            response, eventSender ->

            val result = parser.unmarshal(response.contentString)
            val captureSendEvent = CaptureSendEvent(eventSender)
            logger.debug("capture onComplete(result = {}, captureSendEvent = {})", result, captureSendEvent)

            onComplete(result, captureSendEvent)

        }, onError = {
            throwable, eventSender ->
            val captureSendEvent = CaptureSendEvent(eventSender)
            logger.error("capture onError:", throwable)
            logger.debug("capture onError(captureSendEvent = {})", captureSendEvent)

            onError(throwable, captureSendEvent)
        }, onAbort = {
            eventSender ->
            val captureSendEvent = CaptureSendEvent(eventSender)
            logger.debug("capture onAbort(captureSendEvent = {})", captureSendEvent)

            onAborted(captureSendEvent)
        })

        logger.trace("capture")

    }

    /**
     * Every outcome, including errors and aborts, receives the converted events, so callers can
     * inspect connection events on failure too.
     */
    fun connect(
        onComplete: (captureConnectionEvents: List<CaptureConnectionEvent>) -> Unit,
        onError: (throwable: Throwable, captureConnectionEvents: List<CaptureConnectionEvent>) -> Unit,
        onAbort: (captureConnectionEvents: List<CaptureConnectionEvent>) -> Unit,
    ) {

        logger.trace("connect()")

        http.connect(onComplete = {
            eventSenders ->
            val captureConnectionEvents = eventSenders.map {
                // map yields one event per sender, so an empty sender list gives an empty event
                // list.
                CaptureConnectionEvent(it)
            }

            logger.debug("connect onComplete(captureConnectionEvents = {})", captureConnectionEvents)

            onComplete(captureConnectionEvents)
        }, onError = {
            throwable, eventSenders ->

            val captureConnectionEvents = eventSenders.map {
                CaptureConnectionEvent(it)
            }

            logger.error("connect onError:", throwable)
            logger.debug("connect onError(captureConnectionEvents = {})", captureConnectionEvents)

            onError(throwable, captureConnectionEvents)
        }, onAbort = {
            eventSenders ->
            val captureConnectionEvents = eventSenders.map {
                CaptureConnectionEvent(it)
            }

            logger.debug("connect onAbort(captureConnectionEvents = {})", captureConnectionEvents)

            onAbort(captureConnectionEvents)
        })

        logger.trace("connect")

    }

    /**
     * Unlike connect, disconnect reports no outcome to the caller through callbacks.
     */
    fun disconnect() {

        logger.trace("disconnect()")

        http.disconnect()

        logger.trace("disconnect")

    }

}
