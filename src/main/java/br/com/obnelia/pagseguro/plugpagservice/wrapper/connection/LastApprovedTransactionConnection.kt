/*
 * Wraps QueryTransactionServiceConnection.newInstance as a (Message) ->
 * SynchronousServiceConnection<PlugPagTransactionResult> function, so this query shares the result
 * type of the payment connections.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.QueryTransactionServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class LastApprovedTransactionConnection : (Message) -> SynchronousServiceConnection<PlugPagTransactionResult> {
    /**
     * No listeners are taken, so no event or printer callbacks are attached here.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTransactionResult> =
        QueryTransactionServiceConnection.newInstance(message)
}
