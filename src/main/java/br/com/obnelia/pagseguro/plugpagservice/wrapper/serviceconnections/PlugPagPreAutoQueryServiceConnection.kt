/*
 * Turns the service's post-operation broadcast for a pre-authorization query into either a
 * PlugPagException or a PlugPagPreAutoQueryResult, stored in fields inherited from
 * SynchronousServiceConnection. That base class also holds the listeners and the latch that
 * callers wait on. The constructor is internal, so code outside the module builds one through the
 * companion factory. A message with any other action leaves both fields unset.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoQueryResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagTransactionResult

open class PlugPagPreAutoQueryServiceConnection : SynchronousServiceConnection<PlugPagPreAutoQueryResult> {

    internal constructor(message: Message,
                         listener: PlugPagEventListener? = null,
                         printerListener: PlugPagPrinterListener? = null)
            : super(message, listener, printerListener)

    override fun handleMessage(message: Message?) {
        // These are safe casts, so a null message or a non-Intent obj gives a null intent. The
        // action check below then fails and nothing is set.
        val intent = message?.obj as? Intent
        val bundle: Bundle? = intent?.extras
        if (intent?.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            // The presence of the error-code key chooses the error path, whatever its value. A
            // missing message or code becomes an empty string.
            if (bundle != null && bundle.containsKey("PP_ERROR_CODE")) {
                val message: String = bundle.getString("PP_MESSAGE") ?: ""
                val errorCode: String = bundle.getString("PP_ERROR_CODE") ?: ""
                exception = PlugPagException(message, errorCode)
            } else {
                // Each nested Bundle is converted with toPlugPagTransactionResult. A missing list
                // gives an empty list rather than null.
                val transactions =
                    bundle?.getParcelableArrayList<Bundle>("PRE_AUTO_MULTI_EC_TRANSACTIONS")
                        ?.map { it.toPlugPagTransactionResult() }
                        ?: emptyList()
                // With a null bundle the integer and the strings are null. With a bundle that
                // lacks PRE_AUTO_MULTI_EC_RESULT, getInt gives 0.
                result = PlugPagPreAutoQueryResult(
                    bundle?.getInt("PRE_AUTO_MULTI_EC_RESULT"),
                    bundle?.getString("PRE_AUTO_MULTI_EC_MESSAGE"),
                    bundle?.getString("PRE_AUTO_MULTI_EC_ERROR_CODE"),
                    transactions
                )
            }
        }
    }

    companion object {

        fun newInstance(
            message: Message,
            listener: PlugPagEventListener? = null,
            printerListener: PlugPagPrinterListener? = null
        ): PlugPagPreAutoQueryServiceConnection {
            return PlugPagPreAutoQueryServiceConnection(message, listener, printerListener)
        }
    }
}
