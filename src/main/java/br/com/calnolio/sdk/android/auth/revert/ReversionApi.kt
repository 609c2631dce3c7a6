/*
 * Defines the public entry point for reverting an operation, built through the companion's get and
 * then driven by connect, revert and disconnect. No method returns a result: outcomes reach the
 * caller only through the onComplete, onError or onAbort callbacks, each carrying the event or
 * events of that step.
 */
package br.com.calnolio.sdk.android.auth.revert

import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationConnectionEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.events.CancellationSendEvent
import br.com.calnolio.sdk.android.auth.cancel.domain.model.response.Result
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.io.IOException
import di.DataBlock

interface ReversionApi {

    /**
     * get chooses the repository held in DataBlock, the advanced one when useAdvanced is true (the
     * default) and the standard one otherwise, and each call wraps it in a new ReversionApiImpl.
     */
    companion object {
        /**
         * Create an instance of ReversionApi
         */
        fun get(
            useAdvanced: Boolean = true
        ): ReversionApi = ReversionApiImpl(
            if (useAdvanced)
                DataBlock.cancellationRepositoryAdvanced.value
            else
                DataBlock.cancellationRepositoryStandard.value
        )
    }

    /**
     * Connect to service
     */
    fun connect(onComplete: (List<CancellationConnectionEvent>) -> Unit, onError: (Throwable, List<CancellationConnectionEvent>) -> Unit, onAbort: (List<CancellationConnectionEvent>) -> Unit)

    /**
     * Disconnect the service
     */
    fun disconnect()

    /**
     * Reverse a given operation
     * apiReversionRequest data to inform the operation we want to cancel
     */
    @Throws(IOException::class)
    fun revert(
        apiReversionRequest: ApiReversionRequest,
        onComplete: (Result, CancellationSendEvent) -> Unit,
        onError: (Throwable, CancellationSendEvent) -> Unit,
        onAbort: (CancellationSendEvent) -> Unit
    )
}
