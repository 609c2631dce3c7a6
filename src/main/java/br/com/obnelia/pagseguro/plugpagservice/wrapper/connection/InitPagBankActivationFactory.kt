package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPagBankActivationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PagBankActivationServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de ativação PagBank.
 *
 * @param listener [PlugPagEventListener]
 */
internal class InitPagBankActivationFactory(
		private val listener: PlugPagEventListener)
	: (Message) -> SynchronousServiceConnection<PlugPagPagBankActivationResult> {

	/**
	 * Retorna uma conexão síncrona e um listener.
	 *
	 * @param message [Message]
	 * @return [SynchronousServiceConnection] da operação
	 */
	override fun invoke(message: Message): SynchronousServiceConnection<PlugPagPagBankActivationResult> {
		// This is a class, not an object, because it holds a listener. Every connection it builds
		// gets the listener given at construction, so a different listener needs a different
		// factory.
		return PagBankActivationServiceConnection.newInstance(
				message = message,
				listener = listener)
	}

}
