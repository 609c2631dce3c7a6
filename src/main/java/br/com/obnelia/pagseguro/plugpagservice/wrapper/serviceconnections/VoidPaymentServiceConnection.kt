/*
 * Voids reuse PaymentServiceConnection's reply handling. The message and both optional listeners
 * pass through untouched.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.os.Message
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener

/**
 * A void ends like a payment, with the transaction as the service reports it.
 */
internal class VoidPaymentServiceConnection(
    message: Message,
    listener: PlugPagEventListener?,
    printerListener: PlugPagPrinterListener?
) : PaymentServiceConnection(message, listener, printerListener) {

    companion object {
        /**
         * Only forwards its three arguments to the constructor, and either listener may be null.
         */
        fun newInstance(
            message: Message,
            listener: PlugPagEventListener?,
            printerListener: PlugPagPrinterListener?
        ): VoidPaymentServiceConnection = VoidPaymentServiceConnection(message, listener, printerListener)
    }
}
