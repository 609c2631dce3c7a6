package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.VoidPaymentServiceConnection

/**
 * Fábrica de conexão para a chamada de estorno de pagamento.
 *
 * @param listener Listener de eventos gerais
 * @param printerListener Listener de eventos da impressora
 */
internal class VoidPaymentFactory(
		private val listener: PlugPagEventListener,
		private val printerListener: PlugPagPrinterListener)
	: (Message) -> SynchronousServiceConnection<PlugPagTransactionResult> {

	/**
	 * Retorna uma conexão síncrona e um listener.
	 *
	 * @param message [Message]
	 * @return [SynchronousServiceConnection] da operação
	 */
	override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTransactionResult> {
		// Both listeners are attached to one connection, and named arguments keep them in their
		// correct slots. The result is PlugPagTransactionResult.
		return VoidPaymentServiceConnection.newInstance(
				message = message,
				listener = listener,
				printerListener = printerListener)
	}

}
