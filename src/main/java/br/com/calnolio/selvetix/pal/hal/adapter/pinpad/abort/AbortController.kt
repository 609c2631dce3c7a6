package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.abort

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.ext.safeAbort
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class AbortController(
    private val pinpad: Pinpad,
    private val callbacksWrapper: PinpadCallbacksWrapper
) {
    companion object {
        val logger: Logger = LoggerFactory.getLogger(AbortController::class.java)
    }

    /**
     * Aborts the pinpad execution
     */
    fun abort() {
        pinpad.safeAbort()
    }

    /**
     * Clears the callbacks and, if the job is still active, aborts the pinpad
     * execution and cancels the job.
     */
    fun cancelAndAbort(job: Job?) {
        // Callbacks are cleared even when the job is null or already finished; only an active job
        // gets the pinpad abort and cancellation.
        callbacksWrapper.clear()
        logger.debug(
            "currentJob: isActive = {}, isCancelled = {}, isCompleted = {}",
            job?.isActive,
            job?.isCancelled,
            job?.isCompleted,
        )
        // A null job makes this false, so nothing is aborted or cancelled.
        if (job?.isActive == true) {
            abort()
            job.cancel()
        }
    }

    /**
     * Aborts the pinpad execution and cancels the currentJob coroutine
     * and then waits until it finishes its execution.
     */
    fun cancelAndJoinCoroutine(job: Job?) {
        logger.trace("cancelAndJoinCoroutine()")
        cancelAndAbort(job)
        // Blocks the calling thread until the job completes; with a null job it returns at once.
        runBlocking { job?.join() }
        logger.trace("cancelAndJoinCoroutine")
    }
}
