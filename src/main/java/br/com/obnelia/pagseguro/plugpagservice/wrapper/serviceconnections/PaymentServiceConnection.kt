/*
 * Connection that waits for the outcome of a payment. Only an intent with the post-operation
 * action sets the result, and it sets it from all the extras through toPlugPagTransactionResult. A
 * declined payment therefore still leaves a result to read. Progress and print updates are handled
 * by the base class before this runs.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.content.Intent
import android.os.Bundle
import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.Logger
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagTransactionResult

/**
 * Waits for the outcome of a transaction. An approved and a declined transaction both end as a
 * result; the decline carries its code and message in it.
 */
open class PaymentServiceConnection internal constructor(
    message: Message,
    listener: PlugPagEventListener?,
    printerListener: PlugPagPrinterListener?
) : SynchronousServiceConnection<PlugPagTransactionResult>(message, listener, printerListener) {

    override fun handleMessage(message: Message?) {
        // The cast throws when obj is null or not an Intent; subclasses of this open class replace
        // the behaviour by overriding handleMessage.
        val intent = message?.obj as Intent
        if (intent.action == "br.com.obnelia.pagseguro.PLUG_PAG_POST_OPERATION_ACTION") {
            Logger.log(String.format("[%s] Decrementing latch", javaClass.simpleName))
            // An intent without extras yields a result whose fields are all null, because an empty
            // Bundle has no strings and no keys.
            result = (intent.extras ?: Bundle()).toPlugPagTransactionResult()
        }
    }

    companion object {
        fun newInstance(
            message: Message,
            listener: PlugPagEventListener?,
            printerListener: PlugPagPrinterListener?
        ): PaymentServiceConnection = PaymentServiceConnection(message, listener, printerListener)
    }
}
