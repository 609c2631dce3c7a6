/*
 * Implements ReversionApi by handing every call to the CancellationRepository it was built with,
 * so a reversion runs as a cancellation in that repository. Each method writes a trace line before
 * and after the delegated call and passes the caller's callbacks through unchanged, keeping no
 * state of its own. This class does not check that connect ran before revert or that disconnect
 * follows.
 */
package br.com.calnolio.sdk.android.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.io.IOException
import org.slf4j.LoggerFactory

internal class ReversionApiImpl(private val cancellationRepository: CancellationRepository) :
    ReversionApi {

    /**
     * Connect to service
     */
    override fun connect(
        onComplete: (List<CancellationConnectionEvent>) -> Unit,
        onError: (Throwable, List<CancellationConnectionEvent>) -> Unit,
        onAbort: (List<CancellationConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")
        // The closing trace only marks that the repository call returned; whether the connection
        // succeeded is reported solely through the callbacks.
        cancellationRepository.connect(onComplete, onError, onAbort)
        logger.trace("connect")
    }

    /**
     * Disconnect the service
     */
    override fun disconnect() {
        logger.trace("disconnect()")
        cancellationRepository.disconnect()
        logger.trace("disconnect")
    }

    /**
     * Reverse a given operation
     * apiReversionRequest data to inform the operation we want to cancel
     */
    @Throws(IOException::class)
    override fun revert(
        apiReversionRequest: ApiReversionRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit
    ) {
        logger.trace("revert(apiReversionRequest = {})", apiReversionRequest)
        // revert maps onto the repository's cancel with the same request object; an IOException
        // thrown there propagates out uncaught, so the closing trace line is skipped.
        cancellationRepository.cancel(apiReversionRequest, onComplete, onError, onAbort)
        logger.trace("revert")
    }

    companion object {
        /**
         * One logger, named by the class's simple name, is shared by all instances.
         */
        private val logger = LoggerFactory.getLogger(ReversionApiImpl::class.java.simpleName)
    }
}
