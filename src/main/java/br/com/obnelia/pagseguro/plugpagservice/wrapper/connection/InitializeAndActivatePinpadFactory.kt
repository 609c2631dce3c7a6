package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.ActivationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de inicialização e ativação do pinpad.
 *
 * @param listener Listener de eventos gerais
 */
internal class InitializeAndActivatePinpadFactory(
        private val listener: PlugPagEventListener)
    : (Message) -> SynchronousServiceConnection<PlugPagInitializationResult> {

    /**
     * Retorna uma conexão síncrona e um listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagInitializationResult> {
        // This builds the same connection type and result as InitializeSubAcquirerFactory, so the
        // two calls differ only in the message they carry. Only the general listener is attached;
        // there is no printer listener.
        return ActivationServiceConnection.newInstance(message = message, listener = listener)
    }

}
