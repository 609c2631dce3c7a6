package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintActionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SetPrintActionListenerServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de registro do listener de ações de impressão.
 */
internal class SetPrintActionListenerFactory(
	private val listener: PlugPagEventListener) :
		(Message) -> SynchronousServiceConnection<PlugPagPrintActionResult> {

	/**
	 * Retorna uma conexão síncrona e com listener.
	 *
	 * @param message [Message]
	 * @return [SynchronousServiceConnection] da operação
	 */
	override fun invoke(message: Message): SynchronousServiceConnection<PlugPagPrintActionResult> {
		// Arguments are positional here, so the order must stay message first and then the
		// listener. The listener given at construction goes to every connection.
		return SetPrintActionListenerServiceConnection.newInstance(message, listener)
	}

}
