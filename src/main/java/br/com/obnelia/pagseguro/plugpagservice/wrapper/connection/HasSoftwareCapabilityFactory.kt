package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de verificação de capacidade de software.
 */
internal object HasSoftwareCapabilityFactory : (Message) -> SynchronousServiceConnection<Boolean> {

    /**
     * Retorna uma conexão síncrona e sem listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<Boolean> {
        // Stateless singleton shared by every call. The type argument fixes the result to Boolean,
        // and the declared return type exposes only the SynchronousServiceConnection contract.
        return SimpleServiceConnection.newInstance<Boolean>(message)
    }

}
