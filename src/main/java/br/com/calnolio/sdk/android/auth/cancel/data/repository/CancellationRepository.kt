/*
 * Bridges cancellation requests onto an HttpContract transport. cancel marshals the request to a
 * string with the CancelParser, sends it, and on success unmarshals the reply's contentString back
 * into a Result. Before the caller's matching callback runs, each transport event sender is
 * wrapped in a CancellationSendEvent, and connect wraps every transport connection event in a
 * CancellationConnectionEvent. The class holds no state beyond the transport and parser, and it
 * enforces no order among connect, cancel and disconnect.
 */
package br.com.calnolio.sdk.android.auth.cancel.data.repository

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.parser.authorization.CancelParser
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract
import java.io.IOException
import org.slf4j.LoggerFactory

/**
 * Internal class responsible for sending cancellations through [HttpContract]
 *
 * @param http transport used to communicate with the host
 * @param parser converts cancellation requests and responses
 */
internal class CancellationRepository(
    private val http: HttpContract, private val parser: CancelParser
) {

    companion object {
        /**
         * Named by the simple class name, so log output shows "CancellationRepository" rather than
         * the package-qualified name.
         */
        private val logger = LoggerFactory.getLogger(CancellationRepository::class.java.simpleName)
    }

    /**
     * This method send a cancellation request.
     */
    @Throws(IOException::class)
    fun cancel(
        cancellationRequest: InternalCancellation,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAborted: (CancellationSendEvent) -> Unit
    ) {
        logger.trace("cancel(cancellationRequest = {})", cancellationRequest)

        // Marshalling runs before the send, so if parser.marshal throws, nothing reaches the
        // transport and none of the three callbacks is invoked.
        val cancellationReqBlock: String = parser.marshal(cancellationRequest)

        // This code does not route an exception thrown by parser.unmarshal inside the completion
        // callback to onError; it propagates to whatever invoked that callback.
        http.send(
            cancellationReqBlock,
            onComplete = { block, eventSender ->
                val result = parser.unmarshal(block.contentString)
                val cancellationSendEvent = CancellationSendEvent(eventSender)
                logger.debug(
                    "cancel onComplete(result = {}, cancellationSendEvent = {})",
                    result,
                    cancellationSendEvent
                )
                onComplete.invoke(result, cancellationSendEvent)
            },
            onError = { t, eventSender ->
                val cancellationSendEvent = CancellationSendEvent(eventSender)
                logger.error("cancel onError:", t)
                logger.debug("cancel onError(cancellationSendEvent = {})", cancellationSendEvent)
                onError.invoke(t, cancellationSendEvent)
            },
            onAbort = { eventSender ->
                val cancellationSendEvent = CancellationSendEvent(eventSender)
                logger.debug("cancel onAbort(cancellationSendEvent = {})", cancellationSendEvent)
                onAborted.invoke(cancellationSendEvent)
            }
        )
        // Logged once http.send returns; nothing here waits for any of the callbacks, so this line
        // says nothing about whether the request finished.
        logger.trace("cancel")
    }

    /**
     * This method try to connect with host to send requests
     *
     * @sample connect()
     */
    fun connect(
        onComplete: (List<CancellationConnectionEvent>) -> Unit,
        onError: (Throwable, List<CancellationConnectionEvent>) -> Unit,
        onAbort: (List<CancellationConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")
        // Each transport event list is mapped one to one, keeping order and size, so an empty list
        // from the transport arrives as an empty list. The error path logs the throwable at error
        // level with its stack trace before the debug line; the abort path carries no throwable.
        http.connect(onComplete = {
            val cancellationConnectionEvents = it.map { connectionEvent ->
                CancellationConnectionEvent(connectionEvent)
            }
            logger.debug(
                "connect onComplete(cancellationConnectionEvents = {})",
                cancellationConnectionEvents
            )
            onComplete.invoke(cancellationConnectionEvents)
        }, onError = { t, list ->
            val cancellationConnectionEvents = list.map { connectionEvent ->
                CancellationConnectionEvent(connectionEvent)
            }
            logger.error("connect onError:", t)
            logger.debug(
                "connect onError(cancellationConnectionEvents = {})",
                cancellationConnectionEvents
            )
            onError.invoke(t, cancellationConnectionEvents)
        }, onAbort = { list ->
            val cancellationConnectionEvents = list.map { connectionEvent ->
                CancellationConnectionEvent(connectionEvent)
            }
            logger.debug(
                "connect onAbort(cancellationConnectionEvents = {})",
                cancellationConnectionEvents
            )
            onAbort.invoke(cancellationConnectionEvents)
        })
        logger.trace("connect")
    }

    /**
     * This method disconnect to host
     */
    fun disconnect() {
        logger.trace("disconnect()")
        // Pure delegation: this class keeps no connection state of its own to reset.
        http.disconnect()
        logger.trace("disconnect")
    }

}
