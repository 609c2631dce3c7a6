/*
 * Adapts the public CancellationApi calls onto a CancellationRepository. cancel wraps the caller's
 * request in an InternalCancellation whose reason is fixed to CUSTOMER_CANCELLATION and whose
 * device, merchant and transaction info come from that request. connect and disconnect pass
 * straight through. The caller's callbacks are handed to the repository unchanged, so result
 * parsing and event wrapping happen there.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain

import br.com.calnolio.sdk.android.auth.cancel.data.parser.InternalCancellation
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationReason
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationRequest
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiDeviceInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiMerchantInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiTransactionInfo
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import java.io.IOException
import org.slf4j.LoggerFactory

/**
 * Internal implementation of [CancellationApi]
 */
internal class CancellationApiImpl(
    private val cancellationRepository: CancellationRepository,
) : CancellationApi {

    companion object {
        private val logger = LoggerFactory.getLogger(CancellationApiImpl::class.java.simpleName)
    }

    @Throws(IOException::class)
    override fun cancel(
        apiCancellationRequest: ApiCancellationRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit,
    ) {
        logger.trace("cancel(apiCancellationRequest = {})", apiCancellationRequest)


        // The overrides are getters, so each read goes back to apiCancellationRequest rather than
        // a copy taken here; the reason ignores the request and is always CUSTOMER_CANCELLATION.
        val internalCancellation = object : InternalCancellation {
            override val cancellationReason: ApiCancellationReason
                get() = ApiCancellationReason.CUSTOMER_CANCELLATION
            override val deviceInfo: ApiDeviceInfo
                get() = apiCancellationRequest.deviceInfo
            override val merchantInfo: ApiMerchantInfo
                get() = apiCancellationRequest.merchantInfo
            override val transactionInfo: ApiTransactionInfo
                get() = apiCancellationRequest.transactionInfo
        }

        // The caller's onAbort goes to the repository parameter named onAborted; the other
        // callbacks keep their names.
        cancellationRepository.cancel(
            cancellationRequest = internalCancellation,
            onComplete = onComplete,
            onError = onError,
            onAborted = onAbort
        )
        logger.trace("cancel")
    }

    override fun connect(
        onComplete: (List<CancellationConnectionEvent>) -> Unit,
        onError: (Throwable, List<CancellationConnectionEvent>) -> Unit,
        onAbort: (List<CancellationConnectionEvent>) -> Unit
    ) {
        logger.trace("connect()")
        // The callbacks are passed as-is; CancellationConnectionEvent wrapping is done by the
        // repository.
        cancellationRepository.connect(
            onComplete = onComplete,
            onError = onError,
            onAbort = onAbort
        )
        logger.trace("connect")
    }

    override fun disconnect() {
        logger.trace("disconnect()")
        // No other state here; the disconnect goes straight through to the repository and then the
        // transport.
        cancellationRepository.disconnect()
        logger.trace("disconnect")
    }
}
