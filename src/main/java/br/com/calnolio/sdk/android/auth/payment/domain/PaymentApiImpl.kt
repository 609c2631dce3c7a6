/*
 * Implements PaymentApi as a thin logging layer over one PaymentAuthorizationRepository. Each
 * method writes a trace entry, passes the caller's callbacks through unchanged, and writes a
 * second trace when the repository call returns. No conversion or error handling happens here, so
 * results, errors and aborts arrive exactly as the repository delivers them.
 */
package br.com.calnolio.sdk.android.auth.payment.domain

import br.com.calnolio.sdk.android.auth.payment.data.repository.PaymentAuthorizationRepository
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentConnectionEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.events.PaymentSendEvent
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiRequest
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.Result
import java.io.IOException
import org.slf4j.LoggerFactory

class PaymentApiImpl(private val repository: PaymentAuthorizationRepository) : PaymentApi {

    companion object {
        private val logger = LoggerFactory.getLogger("PaymentApiImpl")
    }

    @Throws(IOException::class)
    override fun authorize(
        apiRequest: ApiRequest,
        onComplete: (Result, PaymentSendEvent) -> Unit,
        onError: (Throwable, PaymentSendEvent) -> Unit,
        onAbort: (PaymentSendEvent) -> Unit
    ) {
        logger.trace("authorize(apiRequest = {})", apiRequest)

        // An IOException from the repository, such as one thrown while marshalling, propagates out
        // of this method, and the closing trace is then skipped.
        repository.authorize(apiRequest, onComplete, onError, onAbort)

        logger.trace("authorize")
    }

    override fun connect(
        onComplete: (List<PaymentConnectionEvent>) -> Unit,
        onError: (Throwable, List<PaymentConnectionEvent>) -> Unit,
        onAbort: (List<PaymentConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")
        repository.connect(onComplete, onError, onAbort)
        logger.trace("connect")
    }

    override fun disconnect() {
        logger.trace("disconnect()")
        // Delegates with no callback, so callers learn nothing about whether disconnecting
        // succeeded.
        repository.disconnect()
        logger.trace("disconnect")
    }
}
