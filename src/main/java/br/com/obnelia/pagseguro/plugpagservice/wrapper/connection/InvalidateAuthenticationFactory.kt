package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.InvalidateAuthenticationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de invalidação de autenticação.
 */
internal object InvalidateAuthenticationFactory
	: (Message) -> SynchronousServiceConnection<Unit> {

	/**
	 * Retorna uma conexão síncrona.
	 *
	 * @param message [Message]
	 * @return [SynchronousServiceConnection] da operação
	 */
	override fun invoke(message: Message): SynchronousServiceConnection<Unit> {
		// The result is Unit, so the caller learns only that the call completed, with no value. It
		// uses its own connection type instead of SimpleServiceConnection.
		return InvalidateAuthenticationServiceConnection.newInstance(message = message)
	}

}
