/*
 * Turns an abort request into a function value: calling an AbortConnection with a Message yields a
 * SynchronousServiceConnection typed for PlugPagAbortResult, built by
 * AbortServiceConnection.newInstance.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.AbortServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

class AbortConnection(private val listener: PlugPagEventListener?) : (Message) -> SynchronousServiceConnection<PlugPagAbortResult> {
    /**
     * The optional event listener given at construction is passed on unchanged with every call,
     * null included.
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagAbortResult> =
        AbortServiceConnection.newInstance(message, listener)
}
