/*
 * Builds a payment connection from a Message and hands it to a callback supplied by the caller
 * before returning it. invoke creates the connection through PaymentServiceConnection.newInstance
 * with the stored listeners, runs runPaymentConnection on it, then returns that same object.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

internal class PaymentConnection(
        private val listener: PlugPagEventListener?,
        private val printerListener: PlugPagPrinterListener?,
        private val runPaymentConnection: (PaymentServiceConnection) -> Unit
) : (Message) -> SynchronousServiceConnection<PlugPagTransactionResult> {
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTransactionResult> {
        return PaymentServiceConnection.newInstance(message, listener, printerListener).also {
            // The callback runs synchronously inside also; if it throws, invoke throws too and
            // returns nothing.
            runPaymentConnection(it)
        }
    }
}
