/*
 * Base for connections that turn a service round trip into a blocking call. The caller waits on a
 * PlugPagLatch through await, and onPostOperation releases it after filling a default metric.
 * Subclasses set result or exception in handleMessage. onPreHandleMessage passes update broadcasts
 * to the event or printer listener. result is lateinit, so reading it when no subclass set it
 * throws.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.connection.PlugPagLatch
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.metric.MetricResult

abstract class SynchronousServiceConnection<RESULT : Any> : BaseServiceConnection {

    val listener: PlugPagEventListener?
    val printerListener: PlugPagPrinterListener?
    private val latch: PlugPagLatch

    var exception: PlugPagException? = null
    lateinit var result: RESULT
    internal var metricResult: MetricResult = MetricResult()

    /** The subclasses' setResult(value) calls, under a JVM name apart from the property's setter. */
    @JvmName("assignResult")
    protected fun setResult(value: RESULT) {
        result = value
    }

    internal constructor(
        message: Message,
        listener: PlugPagEventListener? = null,
        printerListener: PlugPagPrinterListener? = null
    ) : super(message) {
        this.listener = listener
        this.printerListener = printerListener
        this.latch = PlugPagLatch()
    }

    fun await(secondsTimeout: Int = 0) {
        latch.wait(secondsTimeout)
    }

    override fun onPostOperation(message: Message) {
        super.onPostOperation(message)

        Logger.log("Generate default metric")
        val intent = message?.obj as Intent
        // toString accepts any type stored under PP_RESULT. A missing key gives an empty string,
        // as it does for the two string fields below.
        metricResult.result = intent.extras?.get("PP_RESULT")?.toString() ?: ""
        metricResult.errorCode = intent.extras?.getString("PP_ERROR_CODE") ?: ""
        metricResult.errorMessage = intent.extras?.getString("PP_MESSAGE") ?: ""
        // Records whether result was set without reading the lateinit property, which would throw
        // if it was never set.
        metricResult.resultInitialized = this::result.isInitialized

        Logger.log("Release wait service")
        // The release comes after the metric is filled, so metricResult is complete before the
        // latch is released.
        latch.release()
    }

    override fun onPreHandleMessage(message: Message) {
        val intent = message?.obj as Intent

        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_UPDATE_ACTION") {
            val updateMessage = intent.getStringExtra("PP_MESSAGE") ?: ""
            // -3 is the default when PP_CODE is absent. The value -2 below selects the
            // message-only event.
            val updateCode = intent.getIntExtra("PP_CODE", -3)
            val errorMessage: String? = intent.getStringExtra("PP_ERROR_MESSAGE")
            val errorCode: String? = intent.getStringExtra("PP_ERROR_CODE")
            val result: Int = intent.getIntExtra("PP_RESULT", 0)

            // Any update broadcast whose PP_ACTION is not the update-message action is handled as
            // a print event.
            if (intent.getStringExtra("PP_ACTION") == "PP_ACTION_UPDATE_MESSAGE") {
                val eventData =
                    if (updateCode == -2) PlugPagEventData(updateMessage)
                    else PlugPagEventData(updateCode, updateMessage)
                listener?.onEvent(eventData)
            } else {
                val step: Int = intent.getIntExtra("PP_STEP", -1)
                val printResult = PlugPagPrintResult(
                    result, errorMessage, errorCode, step,
                )
                // A PP_RESULT of 0, which is also the default when the key is absent, calls
                // onSuccess. Any other value calls onError.
                when (result) {
                    0 -> printerListener?.onSuccess(printResult)
                    else -> printerListener?.onError(printResult)
                }
            }
        }
        // This runs for every message, update or not, after the listeners have been notified.
        super.onPreHandleMessage(message)
    }
}
