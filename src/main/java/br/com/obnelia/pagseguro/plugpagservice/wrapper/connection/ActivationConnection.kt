/*
 * Acts as a (Message) -> SynchronousServiceConnection function for activation: each call hands the
 * message and the stored listener to ActivationServiceConnection.newInstance, typed to yield a
 * PlugPagInitializationResult.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.ActivationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class ActivationConnection(private val listener: PlugPagEventListener?) : (Message) -> SynchronousServiceConnection<PlugPagInitializationResult> {
    /**
     * A null listener is passed through as is; this class does no checking of its own.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagInitializationResult> =
        ActivationServiceConnection.newInstance(message, listener)
}
