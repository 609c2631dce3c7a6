package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTechActivation
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.TechnicianServiceConnection

/**
 * Fábrica de conexão para a chamada de ativação técnica.
 *
 * @param eventListener Listener de eventos gerais
 * @param printerListener Listener de eventos da impressora
 */
internal class InitTechActivationFactory(
        private val eventListener: PlugPagEventListener,
        private val printerListener: PlugPagPrinterListener)
    : (Message) -> SynchronousServiceConnection<PlugPagTechActivation> {

    /**
     * Retorna uma conexão síncrona e um listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTechActivation> {
        // Both listeners share one connection. Named arguments keep the general and printer
        // listeners from being swapped. The connection type is TechnicianServiceConnection, whose
        // result is PlugPagTechActivation rather than a general initialization result.
        return TechnicianServiceConnection.newInstance(
            message = message,
            eventListener = eventListener,
            printerListener = printerListener
        )
    }

}
