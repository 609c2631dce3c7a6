package br.com.calnolio.sdk.android.auth.revert

import I7.b_2
import I7.c_2
import android.os.Bundle
import br.com.calnolio.sdk.android.auth.cancel.data.repository.CancellationRepository
import br.com.calnolio.sdk.android.auth.revert.domain.model.request.ApiReversionRequest
import java.io.IOException
import org.slf4j.LoggerFactory

/**
 * Every method forwards straight to the repository, so callback timing and threading are the
 * repository's.
 */
internal class ReversionApiImpl(private val cancellationRepository: CancellationRepository) :
    ReversionApi {

    /**
     * Connect to service
     */
    override fun connect(
        onComplete: b_2,
        onError: c_2<Int, String?, Unit>,
        onAbort: b_2
    ) {
        // The trace before and after each call shows whether the call returned; if it throws, only
        // the first line is logged.
        logger.trace("connect()")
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
        onComplete: c_2<String, Bundle?, Unit>,
        onError: c_2<Int, String, Unit>,
        onAbort: b_2
    ) {
        // The whole request is logged through its string form at trace level.
        logger.trace("revert(apiReversionRequest = {})", apiReversionRequest)
        // A reversion is carried out as a repository cancel, with the callbacks passed through
        // unchanged.
        cancellationRepository.cancel(apiReversionRequest, onComplete, onError, onAbort)
        logger.trace("revert")
    }

    companion object {
        /**
         * The logger is named by the simple class name, not the package-qualified one.
         */
        private val logger = LoggerFactory.getLogger(ReversionApiImpl::class.java.simpleName)
    }
}
