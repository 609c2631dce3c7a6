/*
 * Builds a PaymentServiceConnection from the message alone, passing null for the parent's other
 * two constructor arguments and adding no behaviour of its own.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections

import android.os.Message

internal class QueryTransactionServiceConnection : PaymentServiceConnection {

    internal constructor(message: Message) : super(message, null, null)

    companion object {
        fun newInstance(message: Message): QueryTransactionServiceConnection {
            return QueryTransactionServiceConnection(message)
        }
    }
}
