/*
 * Captures the integer PP_RESULT of the post-operation broadcast as a PlugPagPrintActionResult.
 * Only an event listener is accepted, so the base class keeps a null printer listener and print
 * updates reach no printer callback.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintActionResult

open class SetPrintActionListenerServiceConnection : SynchronousServiceConnection<PlugPagPrintActionResult> {
    internal constructor(
        message: Message,
        listener: PlugPagEventListener?
    ) : super(message, listener)

    override fun handleMessage(message: Message?) {
        // A null message or a non-Intent obj makes this cast throw.
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            // With no extras an empty Bundle is read, so result is still set, holding 0.
            val resultBundle = intent.extras ?: Bundle()
            result = PlugPagPrintActionResult(
                resultBundle.getInt("PP_RESULT")
            )
        }
    }

    companion object {
        fun newInstance(
            message: Message,
            listener: PlugPagEventListener?
        ): SetPrintActionListenerServiceConnection {
            return SetPrintActionListenerServiceConnection(message, listener)
        }
    }
}
