/*
 * Small helpers: building byte arrays from int values and strings, mapping an exception to a
 * ResultCode value, swallowing one chosen exception type, forcing a coroutine timeout, and
 * starting a coroutine that waits for the calling thread to stop running. The helpers are
 * independent and keep no shared state.
 */
package br.com.calnolio.selvetix.hal.serial.bc.utils

import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import kotlinx.coroutines.TimeoutCancellationException as r0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import java.io.IOException
import java.util.concurrent.CancellationException

private const val DELAY_TIME_FOR_TIMEOUT = 10L

/**
 * Each int keeps only its low 8 bits, so 0xFF and 0x1FF both become the byte -1, and 0x7F stays
 * 127.
 */
fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }

/**
 * Never returns normally, so the result type T only lets a call stand where a T is expected.
 */
suspend inline fun <T> forceTimeout(): T {
    Thread.sleep(11)
    // a zero timeout expires at once, so withTimeout throws
    withTimeout(0L){
        delay(1)
    }
    throw IllegalStateException("Should not reach here")
}

/**
 * Only a T thrown by block becomes null; any other Throwable is rethrown unchanged.
 */
inline fun <reified T : Throwable, U> ignoringException(block: () -> U): U? = try {
    block()
} catch (throwable: Throwable) {
    if (throwable is T) null else throw throwable
}

/**
 * The first matching branch wins, and any type not listed maps to PP_EXECERR.
 */
fun Exception.toResultCode(): Int {
    return when (this) {
        is CancellationException -> ResultCode.PP_CANCEL
        is r0_2 -> ResultCode.PP_TIMEOUT
        is IOException -> ResultCode.PP_COMMERR
        is NumberFormatException -> ResultCode.PP_INVPARM
        else -> ResultCode.PP_EXECERR
    }
}

/**
 * ISO-8859-1 gives exactly one byte per char, so "é" becomes 0xE9; chars above U+00FF become '?'.
 */
fun String.toSerialByteArray(): ByteArray {
    return this.toByteArray(Charsets.ISO_8859_1)
}

// Waits while the calling thread is running, then runs block once it is blocked
infix fun <T> CoroutineScope.whenBlockedAsync(
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    // The thread must be captured here, because inside async the code may run on a dispatcher
    // thread.
    val thread = Thread.currentThread()
    return async {
        // Checks every DELAY_TIME_FOR_TIMEOUT (10) ms, and any state other than RUNNABLE ends the
        // loop, including WAITING and TIMED_WAITING.
        while (thread.state == Thread.State.RUNNABLE) delay(DELAY_TIME_FOR_TIMEOUT)
        if (thread.state == Thread.State.TERMINATED) {
            throw IllegalStateException("Thread is terminated")
        }
        block()
    }
}
