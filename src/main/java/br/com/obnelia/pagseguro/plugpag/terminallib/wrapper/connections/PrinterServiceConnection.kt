/*
 * Turns the service's post-operation reply into a PrinterResult. handleMessage acts only on
 * Intents with the post-operation action. It sends a bundle flagged by hasError to
 * handleException, and otherwise stores the parsed PrinterResult in result.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.Intent
import android.os.Bundle
import android.os.Message

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.PrinterResult

/**
 * Connection wrapper for Printer Action and specialization of SynchronousServiceConnection.
 */
class PrinterServiceConnection(message: Message) : SynchronousServiceConnection<PrinterResult>(message) {

    /**
     * Absent keys read as 0 for ints and null for strings, so an empty bundle yields
     * PrinterResult(0, null, null, 0).
     */
    private fun getPrintResultFromBundle(bundle: Bundle): PrinterResult {
        return PrinterResult(
                bundle.getInt("PP_PRINTER_RESULT"),
                bundle.getString("PP_PRINTER_MESSAGE"),
                bundle.getString("PP_PRINTER_ERROR_CODE"),
                bundle.getInt("PP_PRINTER_STEP")
        )
    }

    override fun handleMessage(message: Message) {
        val intent = message.obj as? Intent
        intent?.run {
            when (this.action) {
                "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION" -> {
                    Logger.log("[PrinterServiceConnection] Decrementing latch")
                    // Absent extras become an empty Bundle, so the parsing below still runs.
                    val bundle = this.extras ?: run {
                        Logger.log("PrinterServiceConnection - [Error] empty intent")
                        Bundle()
                    }
                    if (hasError(bundle)) {
                        handleException(bundle)
                        // Returning here means this call never assigns result.
                        return
                    }
                    result = getPrintResultFromBundle(bundle)
                }
            }
        }
    }
}
