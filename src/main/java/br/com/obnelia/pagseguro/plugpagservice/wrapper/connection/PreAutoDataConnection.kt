/*
 * Wraps PaymentServiceConnection.newInstance as a function from Message to
 * SynchronousServiceConnection<PlugPagTransactionResult>, reusing the event and printer listeners
 * given to the constructor on every call.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class PreAutoDataConnection(
    private val listener: PlugPagEventListener?,
    private val printerListener: PlugPagPrinterListener?
) : (Message) -> SynchronousServiceConnection<PlugPagTransactionResult> {
    /**
     * The nullable listeners pass through untouched, and unlike PaymentConnection, no extra step
     * runs on the returned connection.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTransactionResult> =
        PaymentServiceConnection.newInstance(message, listener, printerListener)
}
