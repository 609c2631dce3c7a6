/*
 * A generic connection whose result is the raw PP_RESULT extra, or PP_NFC_RESULT when PP_RESULT is
 * absent, cast unchecked to T. When an error-code extra is present it yields a PlugPagException
 * instead.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

class SimpleServiceConnection<T : Any> : SynchronousServiceConnection<T> {

    override fun handleMessage(message: Message?) {
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", intent.javaClass.simpleName))
            val extras = intent.extras
            // Any PP_ERROR_CODE key selects the error path, even one with an empty value. A
            // missing message or code becomes an empty string.
            if (extras != null && extras.containsKey("PP_ERROR_CODE")) {
                val messageDescription: String = intent.extras?.getString("PP_MESSAGE") ?: ""
                val errorCode: String = intent.extras?.getString("PP_ERROR_CODE") ?: ""
                exception = PlugPagException(messageDescription, errorCode)
            } else {
                // The elvis operator picks PP_NFC_RESULT only when PP_RESULT is missing or null.
                // Because T is erased, a value of another type is not checked here but where the
                // caller uses result as T.
                this.result = (intent.extras?.get("PP_RESULT") ?: intent.extras?.get("PP_NFC_RESULT")) as T
            }
        }
    }

    constructor(message: Message) : super(message)

    companion object {

        fun <T : Any> newInstance(message: Message): SimpleServiceConnection<T> {
            return SimpleServiceConnection(message)
        }
    }
}
