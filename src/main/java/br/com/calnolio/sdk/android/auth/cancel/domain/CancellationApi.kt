package br.com.calnolio.sdk.android.auth.cancel.domain

import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.request.ApiCancellationRequest
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import di.DataBlock
import java.io.IOException

/**
 * Public interface responsible for send cancellations
 */
sealed interface CancellationApi {

    /**
     * This method send a cancellation request.
     *
     * If success will return [Result] with cancellation
     */
    @Throws(IOException::class)
    fun cancel(
        apiCancellationRequest: ApiCancellationRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit,
    )

    /**
     * This method try to connect with host to send requests
     */
    fun connect(
        onComplete: (List<CancellationConnectionEvent>) -> Unit,
        onError: (Throwable, List<CancellationConnectionEvent>) -> Unit,
        onAbort: (List<CancellationConnectionEvent>) -> Unit
    )

    /**
     * This method disconnect to host
     */
    fun disconnect()

    /**
     * The interface is sealed, so it cannot be implemented outside its module and package. Callers
     * obtain an instance through get.
     */
    companion object {
        /**
         * Get CancellationApi
         *
         * @param useAdvanced selects which cancellation repository backs the returned api
         */
        fun get(useAdvanced: Boolean = true): CancellationApi =
            CancellationApiImpl(
                cancellationRepository = if (useAdvanced) {
                    // The default of true selects transactionRepository.
                    DataBlock.transactionRepository.value
                } else {
                    DataBlock.noTransactionRepository.value
                },
            )
    }
}
