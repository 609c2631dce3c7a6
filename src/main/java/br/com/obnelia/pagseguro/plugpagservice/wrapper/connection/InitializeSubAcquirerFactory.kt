package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.ActivationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de inicialização de subadquirente.
 *
 * @param listener Listener de eventos gerais
 */
internal class InitializeSubAcquirerFactory(
        private val listener: PlugPagEventListener)
    : (Message) -> SynchronousServiceConnection<PlugPagInitializationResult> {

    /**
     * Retorna uma conexão síncrona e um listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagInitializationResult> {
        // This builds the same connection type and result as InitializeAndActivatePinpadFactory,
        // so the two calls differ only in the message. The listener given at construction is
        // attached to every connection.
        return ActivationServiceConnection.newInstance(message = message, listener = listener)
    }

}
