package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection

/**
 * Fábrica de conexão para a chamada de verificação de subadquirente.
 */
internal object HasSubAcquirerFactory : (Message) -> SimpleServiceConnection<Boolean> {

    /**
     * Retorna uma conexão síncrona e sem listener.
     *
     * @param message [Message]
     * @return [SimpleServiceConnection] da operação
     */
    override fun invoke(message: Message): SimpleServiceConnection<Boolean> {
        // Unlike most factories here, the return type is SimpleServiceConnection itself, so
        // callers can reach its own members, not only the synchronous contract.
        return SimpleServiceConnection.newInstance<Boolean>(message)
    }

}
