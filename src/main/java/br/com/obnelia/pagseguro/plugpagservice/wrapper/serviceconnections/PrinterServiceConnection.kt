/*
 * Reads the service's post-operation broadcast for a print job into a PlugPagPrintResult, stored
 * as the inherited result. Intermediate print updates are sent to the printer listener by the base
 * class, not here.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener

open class PrinterServiceConnection : SynchronousServiceConnection<PlugPagPrintResult> {

    internal constructor(
        message: Message,
        listener: PlugPagEventListener?,
        printerListener: PlugPagPrinterListener?
    ) : super(message, listener, printerListener)

    override fun handleMessage(message: Message?) {
        // This is a hard cast, unlike the pre-auto query connection: a null message or a
        // non-Intent obj throws instead of being ignored.
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            // An empty Bundle is read when the intent has no extras, so a result is still built.
            // getInt then gives 0 and each string gives an empty string.
            val resultBundle = intent.extras ?: Bundle()
            result = PlugPagPrintResult(
                resultBundle.getInt("PP_RESULT"),
                resultBundle.getString("PP_MESSAGE", ""),
                resultBundle.getString("PP_ERROR_CODE", ""),
                resultBundle.getInt("PP_STEP")
            )
        }
    }

    companion object {
        fun newInstance(
            message: Message,
            listener: PlugPagEventListener?,
            printerListener: PlugPagPrinterListener?
        ): PrinterServiceConnection {
            return PrinterServiceConnection(message, listener, printerListener)
        }
    }
}
