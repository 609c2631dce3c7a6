/*
 * Wraps DetectCardListener callbacks in cancellation checks, so a cancelled coroutine never fires
 * a callback and stops right after one.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.interfaces.DetectCardListener
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * The first check skips the callback if the coroutine is already cancelled; the second throws if
 * cancellation arrived during the callback, which halts the caller.
 */
suspend fun DetectCardListener.activeOnCancelledDetection() = coroutineScope {
    ensureActive()
    onCancelledDetection()
    coroutineContext.ensureActive()
}

suspend fun DetectCardListener.activeOnError(error: PalException) = coroutineScope {
    ensureActive()
    onError(error)
    coroutineContext.ensureActive()
}

suspend fun DetectCardListener.activeOnIccInserted() = coroutineScope {
    ensureActive()
    onIccInserted()
    coroutineContext.ensureActive()
}

suspend fun DetectCardListener.activeOnMagSwiped(tracks: Array<String>) = coroutineScope {
    ensureActive()
    onMagSwiped(tracks)
    coroutineContext.ensureActive()
}
