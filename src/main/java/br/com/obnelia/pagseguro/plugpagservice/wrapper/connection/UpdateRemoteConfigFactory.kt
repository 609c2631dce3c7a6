package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para chamadas a API de atualização de configuração remota do PlugPag.
 */
internal object UpdateRemoteConfigFactory : (Message) -> SynchronousServiceConnection<Int> {

    /**
     * Retorna uma conexão síncrona e sem listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<Int> {
        // The result is Int, unlike the Boolean checks built the same way. Changing the type
        // argument changes what callers of this operation receive.
        return SimpleServiceConnection.newInstance<Int>(message)
    }

}
