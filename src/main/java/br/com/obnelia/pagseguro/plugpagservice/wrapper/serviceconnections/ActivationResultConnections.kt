/*
 * Three synchronous connections for PagBank activation, technician activation and the technician
 * receipt, differing only in the result type they fill. Each handleMessage skips intents whose
 * action is not the post-operation one. For a post-operation intent, it builds its result from
 * PP_RESULT, PP_ERROR_CODE and PP_MESSAGE. The caller waiting in await then reads that result, or
 * finds it unset when no such intent came.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPagBankActivationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTechActivation
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTechPrintResult

/*
 * The PagBank and technician activations, and the technician receipt, end with a result code and,
 * on failure, the service's error code and message.
 */

private fun Message?.postIntent(): Intent? =
    (this?.obj as Intent).takeIf { it.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION" }

/**
 * Takes only an event listener, so print progress updates routed by the base class reach no
 * printer listener here.
 */
internal class PagBankActivationServiceConnection(message: Message, listener: PlugPagEventListener?) :
    SynchronousServiceConnection<PlugPagPagBankActivationResult>(message, listener) {

    override fun handleMessage(message: Message?) {
        // Expects obj to hold an Intent: postIntent casts before checking the action, so a null
        // message or a non-Intent obj throws instead of returning.
        val intent = message.postIntent() ?: return
        Logger.log(String.format("[%s] Decrementing latch", "PagBankActivationServiceConnection"))
        // A missing PP_RESULT reads as 0; the error code and message stay null when absent.
        result = PlugPagPagBankActivationResult(intent.getIntExtra("PP_RESULT", 0),
            intent.getStringExtra("PP_ERROR_CODE"), intent.getStringExtra("PP_MESSAGE"))
    }

    companion object {
        fun newInstance(message: Message, listener: PlugPagEventListener?) =
            PagBankActivationServiceConnection(message, listener)
    }
}

/**
 * Also accepts a printer listener, which the base class feeds with print progress from update
 * intents.
 */
internal class TechnicianServiceConnection(
    message: Message, eventListener: PlugPagEventListener?, printerListener: PlugPagPrinterListener?
) : SynchronousServiceConnection<PlugPagTechActivation>(message, eventListener, printerListener) {

    override fun handleMessage(message: Message?) {
        val intent = message.postIntent() ?: return
        Logger.log(String.format("[%s] Decrementing latch", "TechnicianServiceConnection"))
        result = PlugPagTechActivation(intent.getIntExtra("PP_RESULT", 0),
            intent.getStringExtra("PP_ERROR_CODE"), intent.getStringExtra("PP_MESSAGE"))
    }

    companion object {
        fun newInstance(message: Message, eventListener: PlugPagEventListener?, printerListener: PlugPagPrinterListener?) =
            TechnicianServiceConnection(message, eventListener, printerListener)
    }
}

/**
 * Same shape as TechnicianServiceConnection, but it fills a PlugPagTechPrintResult for the
 * technician receipt.
 */
internal class TechnicianPrintServiceConnection(
    message: Message, eventListener: PlugPagEventListener?, printerListener: PlugPagPrinterListener?
) : SynchronousServiceConnection<PlugPagTechPrintResult>(message, eventListener, printerListener) {

    override fun handleMessage(message: Message?) {
        val intent = message.postIntent() ?: return
        Logger.log(String.format("[%s] Decrementing latch", "TechnicianPrintServiceConnection"))
        result = PlugPagTechPrintResult(intent.getIntExtra("PP_RESULT", 0),
            intent.getStringExtra("PP_ERROR_CODE"), intent.getStringExtra("PP_MESSAGE"))
    }

    companion object {
        fun newInstance(message: Message, eventListener: PlugPagEventListener?, printerListener: PlugPagPrinterListener?) =
            TechnicianPrintServiceConnection(message, eventListener, printerListener)
    }
}
