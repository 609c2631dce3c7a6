package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.Intent
import android.os.Bundle
import android.os.Message

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.exceptions.TerminalLibException

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * An ServiceConnection object that does not complete all its job until the right moment. Useful for
 * chaining asynchronous operations and only make a step further when the current step is finished.
 *
 * This main behavior is facilitated by the use of [CountDownLatch] which will await for the latch count
 * to hit 0 before releasing the call in [await]. The latch is counted down in [onPostOperation], so anyone
 * awaiting return is blocked until the operation finishes.
 *
 * @see CountDownLatch
 */
abstract class SynchronousServiceConnection<Result : Any>(
        message: Message,
        private val listener: TerminalLibEventListener? = null
) : BaseServiceConnection(message) {

    private val mLatch : CountDownLatch by lazy { CountDownLatch(1) }

    /**
     * Exception wrapper in order to handle errors while the asynchronous operation is
     * being called on a remote service.
     */
    var exception: TerminalLibException? = null

    lateinit var result : Result

    /** The subclasses' setResult(value) calls, under a JVM name apart from the property's setter. */
    @JvmName("assignResult")
    protected fun setResult(value: Result) {
        result = value
    }

    /**
     * Causes the current thread to wait until the [SynchronousServiceConnection] has finished to handle all messages,
     * unless the thread is interrupted or the specified waiting time elapses.
     */
    fun await(secondsTimeout: Int = 0) {
        try {
            if (Thread.currentThread().isInterrupted) {
                Logger.log("Current thread is already interrupted")
                return
            }
            if (secondsTimeout > 0) {
                if (!mLatch.await(secondsTimeout.toLong(), TimeUnit.SECONDS)) {
                    exception = TerminalLibException("SynchronousServiceConnection timed out", "")
                }
            } else {
                mLatch.await()
            }
        } catch (e: InterruptedException) {
            Logger.log("Error to interrupt SynchronousServiceConnection", e)
            Thread.currentThread().interrupt()
            exception = TerminalLibException("SynchronousServiceConnection interrupted", "")
        }
    }

    fun handleException(extras: Bundle) {
        exception = TerminalLibException(
                extras.getString("PP_MESSAGE") ?: "",
                extras.getString("PP_ERROR_CODE") ?: ""
        )
    }

    fun hasError(extras: Bundle): Boolean = extras.containsKey("PP_ERROR_CODE")

    override fun onPostOperation(message: Message) {
        super.onPostOperation(message)
        // Release threads waiting in await.
        mLatch.countDown()
    }

    override fun onPreHandleMessage(message: Message) {
        val intent = message.obj as? Intent
        intent?.run {
            when (this.action) {
                "br.com.obnelia.pagseguro.PLUG_PAG_UPDATE_ACTION" -> {
                    val textMessage = intent.getStringExtra("PP_MESSAGE") ?: ""
                    val action = this.getStringExtra("PP_ACTION")
                    if (action == "PP_ACTION_UPDATE_MESSAGE") {
                        listener?.onEvent(TerminalLibEventData(message = textMessage))
                    }
                }
            }
        }
        super.onPreHandleMessage(message)
    }
}
