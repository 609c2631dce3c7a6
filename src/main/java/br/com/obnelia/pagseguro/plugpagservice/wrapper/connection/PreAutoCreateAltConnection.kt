/*
 * Turns a Message into a transaction connection through PaymentServiceConnection.newInstance,
 * passing along the event and printer listeners captured when the instance was created. The result
 * is typed as SynchronousServiceConnection<PlugPagTransactionResult>.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class PreAutoCreateAltConnection(
        private val listener: PlugPagEventListener?,
        private val printerListener: PlugPagPrinterListener?
) : (Message) -> SynchronousServiceConnection<PlugPagTransactionResult> {
    /**
     * The body is identical to PreAutoCreateConnection's; the two classes differ only in name.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTransactionResult> =
            PaymentServiceConnection.newInstance(message, listener, printerListener)
}
