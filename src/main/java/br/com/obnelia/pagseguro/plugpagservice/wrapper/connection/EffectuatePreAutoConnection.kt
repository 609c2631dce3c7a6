/*
 * Supplies a function from Message to a SynchronousServiceConnection yielding
 * PlugPagTransactionResult, built by PaymentServiceConnection.newInstance with the event and
 * printer listeners fixed at construction. Its body matches PreAutoCreateConnection and the other
 * pre-auto connections that use the same factory; only the class name differs.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class EffectuatePreAutoConnection(
        private val listener: PlugPagEventListener?,
        private val printerListener: PlugPagPrinterListener?
) : (Message) -> SynchronousServiceConnection<PlugPagTransactionResult> {
    /**
     * Both listeners may be null and are passed by position: event listener first, printer
     * listener second.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTransactionResult> =
            PaymentServiceConnection.newInstance(message, listener, printerListener)
}
