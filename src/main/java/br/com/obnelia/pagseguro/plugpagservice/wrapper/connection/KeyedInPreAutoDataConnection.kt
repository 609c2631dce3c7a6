/*
 * Lets a Message be turned into a transaction connection. invoke passes the message, together with
 * the stored event and printer listeners, to PaymentServiceConnection.newInstance and returns a
 * SynchronousServiceConnection yielding PlugPagTransactionResult.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class KeyedInPreAutoDataConnection(
        private val listener: PlugPagEventListener?,
        private val printerListener: PlugPagPrinterListener?
) : (Message) -> SynchronousServiceConnection<PlugPagTransactionResult> {
    /**
     * This is the same factory call as in EffectuatePreAutoConnection; unlike PaymentConnection,
     * no callback runs on the new connection before it is returned.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTransactionResult> =
            PaymentServiceConnection.newInstance(message, listener, printerListener)
}
