/*
 * Reads card details from the service's post-operation reply into a PlugPagCardInfoResult and
 * passes it to setResult; other actions produce nothing.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCardInfoResult

/**
 * Unlike the abort and activation connections, this one passes no event listener to the base.
 */
class CardDataServiceConnection(message: Message) :
    SynchronousServiceConnection<PlugPagCardInfoResult>(message) {
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", "CardDataServiceConnection"))
            // Every field, PP_RESULT included, is read with getString; when the reply has no
            // extras, all five fields become null rather than throwing.
            val extras = intent.extras
            val result = PlugPagCardInfoResult(
                extras?.getString("PP_RESULT"),
                extras?.getString("PP_MESSAGE"),
                extras?.getString("PP_CARD_BIN"),
                extras?.getString("PP_CARD_HOLDER"),
                extras?.getString("PP_CARD_CARD_HOLDER")
            )
            setResult(result)
        }
    }

    companion object {
        fun newInstance(message: Message): CardDataServiceConnection {
            return CardDataServiceConnection(message)
        }
    }
}
