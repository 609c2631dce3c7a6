/*
 * Each function checks that the coroutine is still active, invokes one listener callback, then
 * checks again. A cancelled caller gets a CancellationException instead of delivering the callback
 * or continuing past it.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

import br.com.calnolio.payment.domain.interfaces.InternalFlow
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

suspend fun InternalFlow.RemoveCardListener.activeOnRemoveCard() = coroutineScope {
    ensureActive()
    onRemoveCard()
    // This second check stops the caller if cancellation arrived while the callback ran.
    coroutineContext.ensureActive()
}

suspend fun InternalFlow.RemoveCardListener.activeOnCardRemoved() = coroutineScope {
    ensureActive()
    onCardRemoved()
    coroutineContext.ensureActive()
}

suspend fun RemoveCardListener.activeOnError(error: Throwable) = coroutineScope {
    ensureActive()
    onError(error)
    coroutineContext.ensureActive()
}

suspend fun RemoveCardListener.activeNoCardInserted() = coroutineScope {
    ensureActive()
    noCardInserted()
    coroutineContext.ensureActive()
}
