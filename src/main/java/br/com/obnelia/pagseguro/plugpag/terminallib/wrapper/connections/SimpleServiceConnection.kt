package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

import android.content.Intent
import android.os.Message

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.Logger

/**
 * Connection wrapper for simple Actions and specialization of SynchronousServiceConnection. This is used for Actions that have
 * their result stored under PP_RESULT in the intent extras.
 */
class SimpleServiceConnection<Result : Any>(message: Message) : SynchronousServiceConnection<Result>(message) {

    override fun handleMessage(message: Message) {
        val intent = message.obj as? Intent
        intent?.run {
            when (this.action) {
                "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION" -> {
                    Logger.log("[SimpleServiceConnection] Decrementing latch")
                    extras?.let { bundle ->
                        if (hasError(bundle)) {
                            handleException(bundle)
                            return
                        }
                        result = bundle.get("PP_RESULT") as Result
                    } ?: run {
                        Logger.log("SimpleServiceConnection - [Error] empty intent")
                    }
                }
            }
        }
    }
}
