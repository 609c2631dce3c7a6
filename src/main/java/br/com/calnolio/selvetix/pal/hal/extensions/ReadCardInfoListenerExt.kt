/*
 * Calls ReadCardInfoListener callbacks in two ways: the active variants run inline with
 * cancellation checks before and after, and the scoped variants launch the callback in a given
 * scope and return its Job.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

suspend fun ReadCardInfoListener.activeOnCardInfo(cardInfo: CardInfo) = coroutineScope {
    ensureActive()
    onCardInfo(cardInfo)
    coroutineContext.ensureActive()
}

suspend fun ReadCardInfoListener.activeOnCardReading()  = coroutineScope {
    ensureActive()
    onCardReading()
    coroutineContext.ensureActive()
}

suspend fun ReadCardInfoListener.activeOnError(result: Result)  = coroutineScope {
    ensureActive()
    onError(result)
    coroutineContext.ensureActive()
}

/**
 * There are no checks here; the caller gets the Job back at once while the callback runs in the
 * scope.
 */
fun ReadCardInfoListener.scopedOnCardReading(scope: CoroutineScope) = scope.launch {
    onCardReading()
}

fun ReadCardInfoListener.scopedOnError(scope: CoroutineScope, result: Result) = scope.launch {
    onError(result)
}
