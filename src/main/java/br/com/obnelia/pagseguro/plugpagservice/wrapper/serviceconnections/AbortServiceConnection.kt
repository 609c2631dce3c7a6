/*
 * Turns the service's post-operation reply to an abort request into a PlugPagAbortResult carrying
 * the integer PP_RESULT and passes it to setResult; replies with any other action, such as the
 * pre-operation one, produce no result.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener

open class AbortServiceConnection(message: Message, listener: PlugPagEventListener?) :
    SynchronousServiceConnection<PlugPagAbortResult>(message, listener) {
    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", this.javaClass.simpleName))
            // A reply with no extras is read through an empty Bundle, so getInt returns its
            // default 0 instead of failing on null.
            val bundle = intent.extras ?: Bundle()
            val result = bundle.getInt("PP_RESULT")
            setResult(PlugPagAbortResult(result))
        }
    }

    companion object {
        fun newInstance(message: Message, plugPagEventListener: PlugPagEventListener?): AbortServiceConnection {
            return AbortServiceConnection(message, plugPagEventListener)
        }
    }
}
