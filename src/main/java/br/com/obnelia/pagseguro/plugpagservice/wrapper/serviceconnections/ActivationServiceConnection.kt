/*
 * Builds a PlugPagInitializationResult from the service's post-operation reply and passes it to
 * setResult; replies with any other action are ignored.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult

class ActivationServiceConnection(message: Message, plugPagEventListener: PlugPagEventListener?) :
    SynchronousServiceConnection<PlugPagInitializationResult>(message, plugPagEventListener) {
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", "ActivationServiceConnection"))
            // Missing extras fall back to defaults: PP_RESULT becomes 0, and the error code and
            // message become empty strings, so the result never holds null text. For example, a
            // reply carrying only PP_RESULT 1 yields (1, "", "").
            setResult(
                PlugPagInitializationResult(
                    intent.getIntExtra("PP_RESULT", 0),
                    intent.getStringExtra("PP_ERROR_CODE") ?: "",
                    intent.getStringExtra("PP_MESSAGE") ?: ""
                )
            )
        }
    }

    companion object {
        fun newInstance(message: Message, listener: PlugPagEventListener?): ActivationServiceConnection {
            return ActivationServiceConnection(message, listener)
        }
    }
}
