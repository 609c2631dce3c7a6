package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de definição de dados de estilo.
 */
internal object SetStyleDataFactory : (Message) -> SynchronousServiceConnection<Boolean> {

	/**
	 * Retorna uma conexão síncrona e sem listener.
	 *
	 * @param message [Message]
	 * @return [SynchronousServiceConnection] da operação
	 */
	override fun invoke(message: Message): SynchronousServiceConnection<Boolean> {
		// Stateless singleton with no listener, shared by every caller. The type argument fixes
		// the result to Boolean.
		return SimpleServiceConnection.newInstance<Boolean>(message)
	}

}
