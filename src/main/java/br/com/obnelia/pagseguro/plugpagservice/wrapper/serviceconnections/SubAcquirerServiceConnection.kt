/*
 * Builds a PlugPagSubAcquirerResult from the service's post-operation broadcast, or a
 * PlugPagException when the broadcast carries an error code. Only an event listener is accepted,
 * so no printer callbacks are wired. Any other action leaves both result and exception unset.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagSubAcquirerResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

class SubAcquirerServiceConnection : SynchronousServiceConnection<PlugPagSubAcquirerResult> {

    override fun handleMessage(message: Message?) {
        // This is a hard cast: a null message or an obj that is not an Intent throws.
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", "SubAcquirerServiceConnection"))
            val bundle = intent.extras
            // Any PP_ERROR_CODE key, even one with an empty value, routes to the error path. A
            // missing message or code becomes an empty string.
            if (bundle != null && bundle.containsKey("PP_ERROR_CODE")) {
                val message: String = intent.extras?.getString("PP_MESSAGE") ?: ""
                val errorCode: String = intent.extras?.getString("PP_ERROR_CODE") ?: ""
                exception = PlugPagException(message, errorCode)
            } else {
                // getStringExtra reads the same extras checked above. Each of the twelve fields
                // falls back to an empty string, so a broadcast without sub-acquirer data still
                // yields a result made of empty fields.
                result =
                    PlugPagSubAcquirerResult(
                        intent.getStringExtra("SUB_NAME") ?: "",
                        intent.getStringExtra("SUB_ADDRESS") ?: "",
                        intent.getStringExtra("SUB_CITY") ?: "",
                        intent.getStringExtra("SUB_UF") ?: "",
                        intent.getStringExtra("SUB_COUNTRY") ?: "",
                        intent.getStringExtra("SUB_ZIP_CODE") ?: "",
                        intent.getStringExtra("SUB_MCC") ?: "",
                        intent.getStringExtra("SUB_CPF_CNPJ") ?: "",
                        intent.getStringExtra("SUB_DOC_TYPE") ?: "",
                        intent.getStringExtra("SUB_TELEPHONE") ?: "",
                        intent.getStringExtra("SUB_FULL_NAME") ?: "",
                        intent.getStringExtra("SUB_MERCHANT_ID") ?: ""
                    )
            }
        }
    }

    internal constructor(message: Message, listener: PlugPagEventListener?) : super(
        message,
        listener
    )

    companion object {

        fun newInstance(
            message: Message,
            listener: PlugPagEventListener? = null,
        ): SubAcquirerServiceConnection {
            return SubAcquirerServiceConnection(
                message,
                listener
            )
        }
    }
}
