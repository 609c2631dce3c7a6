/*
 * Wraps Pinpad calls so that failures are thrown as exceptions instead of being returned as codes
 * that callers must check. Synchronous commands check their returned code or PinpadResult
 * directly. Callback-driven commands become suspending functions: each one starts its command
 * under one shared file-level lock, checks the code returned at start, and then suspends until the
 * callback resumes the coroutine with the output or a PinpadException. safeAbort takes the same
 * lock, so an abort is never issued while another command is being started.
 */
package br.com.calnolio.selvetix.hal.api.bc.ext

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Shared by every suspending command and by safeAbort. It is held only while a command is being
 * started, not while its callback is awaited, so a second command can start while the first is
 * still pending.
 */
private val lock = ReentrantLock()

/**
 * Adapts a Kotlin lambda to the PinpadResultCallback interface; the continuation-based overload
 * further down builds on it.
 */
private fun callback(onResult: (PinpadResult) -> Unit): PinpadResultCallback {
    return object : PinpadResultCallback {
        override fun onPinpadResult(pinpadResult: PinpadResult) {
            onResult(pinpadResult)
        }
    }
}

fun Pinpad.changeParameterOrThrows(input: String) {
    changeParameter(input).throwPalExceptionIfNotOK("CNG")
}

suspend fun Pinpad.checkEventOrThrows(input: String): String {
    return suspendDelegate("CKE", this::checkEvent, input)
}

suspend fun Pinpad.chipDirectOrThrows(input: String): String {
    return suspendDelegate("CHP", this::chipDirect, input)
}

fun Pinpad.closeOrThrows() {
    close().throwPalExceptionIfNotOK("CLO")
}

fun Pinpad.defineWKPANOrThrows(input: String): String {
    // Uses the PinpadResult overload, so any error is labelled with the result's own command
    // rather than a fixed code like "CNG".
    return defineWKPAN(input).throwPalExceptionIfNotOK().output
}

fun Pinpad.displayExOrThrows(input: String) {
    displayEx(input).throwPalExceptionIfNotOK("DEX")
}

fun Pinpad.displayOrThrows(input: String) {
    display(input).throwPalExceptionIfNotOK("DSP")
}

fun Pinpad.encryptBufferOrThrows(input: String): String {
    return encryptBuffer(input).throwPalExceptionIfNotOK().output
}

/**
 * Runs inside the lock before the device call, so a coroutine cancelled while waiting for the lock
 * never starts a command. The CancellationException propagates out of suspendCancellableCoroutine
 * to the caller.
 */
private fun ensureActive(cont: CancellableContinuation<String>) {
    if (!cont.isActive) {
        throw CancellationException("[HAL API] Coroutine is not active in Pinpad")
    }
}

fun Pinpad.finishChipOrThrows(input: String): String {
    return finishChip(input).throwPalExceptionIfNotOK().output
}

suspend fun Pinpad.genericCmdOrThrows(input: String): String {
    return suspendDelegate("GEN", this::genericCmd, input)
}

suspend fun Pinpad.getCardOrThrows(input: String): String {
    return suspendDelegate("GCR", this::getCard, input)
}

fun Pinpad.getDUKPTOrThrows(input: String): String {
    return getDUKPT(input).throwPalExceptionIfNotOK().output
}

fun Pinpad.getInfoOrThrows(input: String): String {
    return getInfo(input).throwPalExceptionIfNotOK().output
}

/**
 * getKey takes only a callback and does not fit suspendDelegate's two-argument shape, so the
 * lock-and-suspend steps are written out here. A non-OK start code throws before the coroutine
 * ever waits for the callback.
 */
suspend fun Pinpad.getKeyOrThrows(): String {
    return suspendCancellableCoroutine { cont ->
        lock.withLock {
            ensureActive(cont)
            getKey(callback(cont)).throwPalExceptionIfNotOK("GKY")
        }
    }
}

suspend fun Pinpad.getPINOrThrows(input: String): String {
    return suspendDelegate("GPN", this::getPIN, input)
}

fun Pinpad.getTimeStampOrThrows(input: String): String {
    return getTimeStamp(input).throwPalExceptionIfNotOK().output
}

suspend fun Pinpad.goOnChipOrThrows(input: String): String {
    return suspendDelegate("GOC", this::goOnChip, input)
}

fun Pinpad.openOrThrows() {
    open().throwPalExceptionIfNotOK("OPN")
}

suspend fun Pinpad.removeCardOrThrows(input: String): String {
    return suspendDelegate("RMC", this::removeCard, input)
}

fun Pinpad.resumeGetCardOrThrows() {
    resumeGetCard().throwPalExceptionIfNotOK("GCR")
}

/**
 * Takes the shared lock so an abort cannot interleave with a command start; it does not wait for
 * any pending callback.
 */
fun Pinpad.safeAbort() {
    lock.withLock { abort() }
}

/**
 * func is a bound Pinpad method that takes input and a callback and returns a start code; cmd
 * labels that code if it is not OK. For example, getCardOrThrows passes "GCR" with getCard.
 */
private suspend fun suspendDelegate(
    cmd: String,
    func: Function2<String, PinpadResultCallback, Int>,
    input: String
): String {
    return suspendCancellableCoroutine { cont ->
        lock.withLock {
            ensureActive(cont)
            func(input, callback(cont)).throwPalExceptionIfNotOK(cmd)
        }
    }
}

fun Pinpad.tableLoadEndOrThrows() {
    tableLoadEnd().throwPalExceptionIfNotOK("TLE")
}

fun Pinpad.tableLoadInitOrThrows(input: String) {
    tableLoadInit(input).throwPalExceptionIfNotOK("TLI")
}

fun Pinpad.tableLoadRecOrThrows(input: String) {
    tableLoadRec(input).throwPalExceptionIfNotOK("TLR")
}

/**
 * A not-OK result code resumes the caller with a PinpadException holding the whole result;
 * otherwise the suspended call returns the result's output string.
 */
private fun callback(cont: CancellableContinuation<String>): PinpadResultCallback {
    return callback { pinpadResult ->
        try {
            if (pinpadResult.resultCode.isNotOK()) {
                cont.resumeWithException(PinpadException(pinpadResult))
            } else {
                cont.resume(pinpadResult.output)
            }
        } catch (e: IllegalStateException) {
            // The continuation was already resumed; late results are ignored.
        }
    }
}

fun Pinpad.closeOrThrows(input: String) {
    close(input).throwPalExceptionIfNotOK("CLO")
}

fun Pinpad.finishChipOrThrows(input: String, tags: String): String {
    return finishChip(input, tags).throwPalExceptionIfNotOK().output
}

/**
 * Follows the same pattern as suspendDelegate, written inline because getCard here takes the extra
 * tags argument.
 */
suspend fun Pinpad.getCardOrThrows(
    input: String,
    tags: String
): String {
    return suspendCancellableCoroutine { cont ->
        lock.withLock {
            ensureActive(cont)
            getCard(input, tags, callback(cont)).throwPalExceptionIfNotOK("GCR")
        }
    }
}

suspend fun Pinpad.goOnChipOrThrows(
    input: String,
    tags: String,
    tagsOpt: String
): String {
    // Written inline for the same reason: this goOnChip takes three string arguments plus the
    // callback.
    return suspendCancellableCoroutine { cont ->
        lock.withLock {
            ensureActive(cont)
            goOnChip(input, tags, tagsOpt, callback(cont)).throwPalExceptionIfNotOK("GOC")
        }
    }
}

fun Pinpad.openOrThrows(input: String) {
    open(input).throwPalExceptionIfNotOK("OPN")
}
