/*
 * Turns a Message into a connection yielding PlugPagPreAutoQueryResult, built by
 * PlugPagPreAutoQueryServiceConnection.newInstance together with the event and printer listeners
 * held by the instance.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoQueryResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PlugPagPreAutoQueryServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Unlike the other pre-auto connections, both listeners here are non-nullable, so Kotlin callers
 * must supply real instances when constructing one.
 */
class PreAutoListConnection(
    private val listener: PlugPagEventListener,
    private val printerListener: PlugPagPrinterListener
) : (Message) -> SynchronousServiceConnection<PlugPagPreAutoQueryResult> {
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagPreAutoQueryResult> =
        PlugPagPreAutoQueryServiceConnection.newInstance(message, listener, printerListener)
}
