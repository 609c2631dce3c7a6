package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection

/**
 * Fábrica de conexão para a chamada de invalidação de subadquirente.
 */
internal object InvalidateSubAcquirerFactory : (Message) -> SimpleServiceConnection<Boolean> {

    /**
     * Retorna uma conexão síncrona e sem listener.
     *
     * @param message [Message]
     * @return [SimpleServiceConnection] da operação
     */
    override fun invoke(message: Message): SimpleServiceConnection<Boolean> {
        // The return type is SimpleServiceConnection itself, not the synchronous interface, so
        // callers can use its own members. The result is Boolean.
        return SimpleServiceConnection.newInstance<Boolean>(message = message)
    }

}
