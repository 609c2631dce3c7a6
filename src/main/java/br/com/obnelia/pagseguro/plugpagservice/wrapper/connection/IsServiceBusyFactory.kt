package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de verificação de serviço ocupado.
 */
internal object IsServiceBusyFactory : (Message) -> SynchronousServiceConnection<Boolean> {

    /**
     * Retorna uma conexão síncrona e sem listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<Boolean> {
        // Stateless singleton with no listener, shared by every caller. The result is Boolean, and
        // the return type exposes only the synchronous contract.
        return SimpleServiceConnection.newInstance<Boolean>(message = message)
    }

}
