package br.com.calnolio.sdk.android.auth.revert

import I7.b_2
import I7.c_2
import android.os.Bundle
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.io.IOException
import services.DataBlock

interface ReversionApi {

    /**
     * get() builds a new ReversionApiImpl on every call; useAdvanced picks the advanced
     * cancellation repository from DataBlock, otherwise the standard one.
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
    fun connect(onComplete: b_2, onError: c_2<Int, String?, Unit>, onAbort: b_2)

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
        onComplete: c_2<String, Bundle?, Unit>,
        onError: c_2<Int, String, Unit>,
        onAbort: b_2
    )
}
