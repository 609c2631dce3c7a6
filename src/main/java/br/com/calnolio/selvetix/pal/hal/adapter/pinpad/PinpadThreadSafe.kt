/*
 * Wraps a Pinpad and forwards each overridden call to the wrapped instance while holding one
 * ReentrantLock, so calls from different threads run one at a time, in whatever order they get the
 * lock. The superclass is built from the wrapped instance's properties, runtimeProperties and
 * callbacks, so those same objects are reachable through this wrapper. syncResult handles calls
 * that return a PinpadResult and syncReturn handles calls that return an Int status. abort takes
 * the lock directly because it returns nothing, and every overload, such as open() and
 * open(input), goes through the same lock.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Delegates every call to [original] while holding a single lock,
 * so that calls from different threads never overlap.
 */
class PinpadThreadSafe(
    private val original: Pinpad
) : Pinpad(original.properties,
    original.runtimeProperties,
    original.callbacks) {

    /**
     * One lock for the whole instance. A thread that already holds it can take it again without
     * blocking, while other threads wait until it is fully released.
     */
    private val mutex = ReentrantLock()

    /**
     * withLock takes the lock, runs block and releases the lock in a finally step. An exception
     * thrown by the wrapped call still frees the lock and then reaches the caller.
     */
    private fun syncResult(block: () -> PinpadResult): PinpadResult{
        return mutex.withLock(block)
    }

    /**
     * Works the same as syncResult, for calls that return an Int status code, which is passed back
     * unchanged.
     */
    private fun syncReturn(block: () -> Int): Int {
        return mutex.withLock(block)
    }

    /**
     * abort takes the same lock as every other call. While another thread is inside a call, abort
     * waits for that call to return before it reaches the wrapped abort.
     */
    override fun abort() {
        mutex.withLock { original.abort() }
    }

    override fun changeParameter(input: String): Int {
        return syncReturn { original.changeParameter(input) }
    }

    /**
     * The lock covers only the wrapped call itself, and the callback is handed through as is. If
     * the wrapped call invokes the callback after it has returned, that invocation runs outside
     * the lock.
     */
    override fun checkEvent(input: String, result: PinpadResultCallback): Int {
        return syncReturn { original.checkEvent(input,result) }
    }

    override fun chipDirect(
        input: String,
        result: PinpadResultCallback
    ): Int {
        return syncReturn { original.chipDirect(input,result) }
    }

    override fun close(): Int {
        return syncReturn { original.close() }
    }

    override fun defineWKPAN(input: String): PinpadResult {
        return syncResult { original.defineWKPAN(input) }
    }

    override fun display(input: String): Int {
        return syncReturn { original.display(input) }
    }

    override fun displayEx(input: String): Int {
        return syncReturn { original.displayEx(input) }
    }

    override fun encryptBuffer(input: String): PinpadResult {
        return syncResult { original.encryptBuffer(input) }
    }

    override fun finishChip(input: String): PinpadResult {
        return syncResult { original.finishChip(input) }
    }

    override fun genericCmd(
        input: String,
        result: PinpadResultCallback
    ): Int {
        return syncReturn { original.genericCmd(input,result) }
    }

    override fun getCard(input: String, result: PinpadResultCallback): Int {
        return syncReturn { original.getCard(input,result) }
    }

    override fun getDUKPT(input: String): PinpadResult {
        return syncResult { original.getDUKPT(input) }
    }

    override fun getInfo(input: String): PinpadResult {
        return syncResult { original.getInfo(input) }
    }

    override fun getKey(result: PinpadResultCallback): Int {
        return syncReturn { original.getKey(result) }
    }

    override fun getPIN(input: String, result: PinpadResultCallback): Int {
        return syncReturn { original.getPIN(input,result) }
    }

    override fun getTimeStamp(input: String): PinpadResult {
        return syncResult { original.getTimeStamp(input) }
    }

    override fun goOnChip(input: String, result: PinpadResultCallback): Int {
        return syncReturn { original.goOnChip(input,result) }
    }

    override fun open(): Int {
        return syncReturn { original.open() }
    }

    override fun removeCard(input: String, result: PinpadResultCallback): Int {
        return syncReturn { original.removeCard(input, result) }
    }

    override fun resumeGetCard(): Int {
        return syncReturn { original.resumeGetCard() }
    }

    override fun tableLoadEnd(): Int {
        return syncReturn { original.tableLoadEnd() }
    }

    override fun tableLoadInit(input: String): Int {
        return syncReturn { original.tableLoadInit(input) }
    }

    override fun tableLoadRec(input: String): Int {
        return syncReturn { original.tableLoadRec(input) }
    }

    /**
     * Overloads with extra arguments, here and below, share the one lock with their shorter forms.
     * For example, open(input) and open() can never run at the same time.
     */
    override fun close(input: String): Int {
        return syncReturn { original.close(input) }
    }

    override fun finishChip(
        input: String,
        tags: String
    ): PinpadResult {
        return syncResult { original.finishChip(input, tags) }
    }

    override fun getCard(
        input: String,
        tags: String,
        result: PinpadResultCallback
    ): Int {
        return syncReturn { original.getCard(input,tags,result) }
    }

    override fun goOnChip(
        input: String,
        tags: String,
        tagsOpt: String,
        result: PinpadResultCallback
    ): Int {
        return syncReturn { original.goOnChip(input,tags,tagsOpt,result) }
    }

    override fun open(input: String): Int {
        return syncReturn { original.open(input) }
    }

}
