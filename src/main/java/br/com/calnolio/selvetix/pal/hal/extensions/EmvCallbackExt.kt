/*
 * Wraps each EmvCallback method for use from coroutines, in two styles. The active* suspend
 * functions run the callback inside coroutineScope and check for cancellation before and after it.
 * A result therefore comes back only while the caller is still active, and it is either the
 * callback's return value or Unit. The scoped* functions instead launch the callback in a scope
 * the caller supplies and return the Job at once, with no cancellation checks. No state is kept
 * between calls, and most wrappers pass their arguments through unchanged; the exceptions are
 * noted where they occur.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

import br.com.calnolio.payment.domain.analytics.AnalyticsTimesEvent
import br.com.calnolio.payment.domain.datamodel.CachedTransInfo
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * coroutineScope creates a child scope of the caller's Job, so cancelling the caller is seen by
 * both checks in here. Both ensureActive() and coroutineContext.ensureActive() test the same Job.
 * The Int from appSel becomes the function's value only if the second check passes.
 */
suspend fun PaymentApi.EmvCallback.activeAppSel(candidateAppInfos: Array<CandidateAppInfo>): Int = coroutineScope {
    // Checked before the callback, so a caller that is already cancelled never reaches it.
    ensureActive()
    val result = appSel(candidateAppInfos)
    // Checked again after the callback returns. If cancellation arrived while it ran, this throws
    // CancellationException and the result is dropped instead of returned. Every active* wrapper
    // follows this same before-and-after pattern.
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activeCardInsertedOrSwiped(isIccCard: Boolean) = coroutineScope {
    ensureActive()
    cardInsertedOrSwiped(isIccCard)
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeCheckApplicationSelection(selectedAid: String, pan: String, cardAppLabel: String): Boolean = coroutineScope {
    ensureActive()
    val result = checkApplicationSelection(selectedAid, pan, cardAppLabel)
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activeCheckCvmRules(chipTlvList: String, cvmLimit: Long?) = coroutineScope {
    ensureActive()
    checkCvmRules(chipTlvList, cvmLimit)
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeErasePinData() = coroutineScope {
    ensureActive()
    erasePinData()
    coroutineContext.ensureActive()
}

/**
 * Calls the same hasFallbackEnabled callback as activeHasFallbackEnabled below. For the same flag
 * value, true there pairs with 0 here and false pairs with 1.
 */
suspend fun PaymentApi.EmvCallback.activeHasFallbackDisabledInt(): Int = coroutineScope {
    ensureActive()
    // Inverts the flag into an Int: fallback enabled gives 0, disabled gives 1.
    val result = if (!hasFallbackEnabled()) 1 else 0
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activeHasFallbackEnabled(): Boolean = coroutineScope {
    ensureActive()
    val result = hasFallbackEnabled()
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activeIncrementPinData() = coroutineScope {
    ensureActive()
    incrementPinData()
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeInputAmount(): Int = coroutineScope {
    ensureActive()
    val result = inputAmount()
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activeInsertCard(isContactlessEnabled: Boolean) = coroutineScope {
    ensureActive()
    insertCard(isContactlessEnabled)
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeInsertPassword(isPinOffline: Boolean, remainingPinTries: Int) = coroutineScope {
    ensureActive()
    insertPassword(isPinOffline, remainingPinTries)
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeOnMagFlow(tracks: Array<String>, isDccEnabled: Boolean) = coroutineScope {
    ensureActive()
    // The middle argument of onMagFlow is always true from this wrapper; callers cannot choose it.
    onMagFlow(tracks, true, isDccEnabled)
    coroutineContext.ensureActive()
}

/**
 * Returns as soon as onMagReadCardInfo returns. The listener is handed over as it is, so any later
 * calls made to it fall outside the two cancellation checks here.
 */
suspend fun PaymentApi.EmvCallback.activeOnMagReadCardInfo(tracks: Array<String>, readCardInfoListener: ReadCardInfoListener) = coroutineScope {
    ensureActive()
    onMagReadCardInfo(tracks, readCardInfoListener)
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeOnResult(paymentResult: Result) = coroutineScope {
    ensureActive()
    onResult(paymentResult)
    coroutineContext.ensureActive()
}

/**
 * The event name, type and time go to the callback as given; this wrapper neither reads nor stamps
 * the clock.
 */
suspend fun PaymentApi.EmvCallback.activeOnTimeEvent(event: String, type: AnalyticsTimesEvent.Type, time: Long) = coroutineScope {
    ensureActive()
    onTimeEvent(event, type, time)
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeOnlineProc(pinCryptInfo: PinCryptInfo): PaymentOnlineResult = coroutineScope {
    ensureActive()
    val result = onlineProc(pinCryptInfo)
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activePassiveOnlineProc(chipTlvList: String, transInfo: CachedTransInfo, pinCryptInfo: PinCryptInfo): PaymentOnlineResult = coroutineScope {
    ensureActive()
    val result = passiveOnlineProc(chipTlvList, transInfo, pinCryptInfo)
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activeReTapCard() = coroutineScope {
    ensureActive()
    reTapCard()
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeRemovePinData() = coroutineScope {
    ensureActive()
    removePinData()
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeRequiredTags(captureMode: CardInfo.CaptureModeEnum): Array<String> = coroutineScope {
    ensureActive()
    val result = requiredTags(captureMode)
    coroutineContext.ensureActive()
    result
}

suspend fun PaymentApi.EmvCallback.activeShowDefaultPinLayout(pinLayoutConfig: PinLayoutConfig, handleFullscreen: Boolean) = coroutineScope {
    ensureActive()
    showDefaultPinLayout(pinLayoutConfig, handleFullscreen)
    coroutineContext.ensureActive()
}

suspend fun PaymentApi.EmvCallback.activeShowPinContainer() = coroutineScope {
    ensureActive()
    showPinContainer()
    coroutineContext.ensureActive()
}

/**
 * Launches in scope and returns the Job at once. A null candidateAppInfos is passed straight to
 * appSel. The selected value goes to onAppSel.
 */
fun PaymentApi.EmvCallback.scopedAppSel(candidateAppInfos: Array<CandidateAppInfo>?, onAppSel: (Int) -> Unit, onAppSelError: (Exception) -> Unit, scope: CoroutineScope): Job {
    // Unlike the other scoped* launchers, this one catches failures inside the coroutine.
    // Exceptions are reported through onAppSelError instead of reaching the scope's parent or
    // handler.
    return scope.launch {
        try {
            // The !! turns a null array into a NullPointerException before appSel is called. The
            // catch below routes it to onAppSelError, so with null input appSel never runs and
            // onAppSel is never called.
            onAppSel(appSel(candidateAppInfos!!))
        } catch (e: Exception) {
            onAppSelError(e)
        }
    }
}

/**
 * Fire-and-forget: there are no cancellation checks around the callback. An exception from it goes
 * to the scope's parent or handler. The returned Job lets the caller cancel or join the work. The
 * other scoped* launchers below behave the same way.
 */
fun PaymentApi.EmvCallback.scopedCardInsertedOrSwiped(isIccCard: Boolean, scope: CoroutineScope): Job {
    return scope.launch {
        cardInsertedOrSwiped(isIccCard)
    }
}

/**
 * The Job may be returned before insertCard has run. A caller that needs the prompt to have
 * finished must join the Job, and cancelling it may stop the callback from running at all.
 */
fun PaymentApi.EmvCallback.scopedInsertCard(isContactlessEnabled: Boolean, scope: CoroutineScope): Job {
    return scope.launch {
        insertCard(isContactlessEnabled)
    }
}

/**
 * remainingPinTries is forwarded as given, with no range check in this function.
 */
fun PaymentApi.EmvCallback.scopedInsertPassword(isPinOffline: Boolean, remainingPinTries: Int, scope: CoroutineScope): Job {
    return scope.launch {
        insertPassword(isPinOffline, remainingPinTries)
    }
}

/**
 * Same shape as scopedInsertCard but takes no arguments; the Job covers only the reTapCard call.
 */
fun PaymentApi.EmvCallback.scopedReTapCard(scope: CoroutineScope): Job {
    return scope.launch {
        reTapCard()
    }
}
