package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTechPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.TechnicianPrintServiceConnection

/**
 * Fábrica de conexão para a chamada de impressão do último comprovante de ativação técnica.
 *
 * @param eventListener Listener de eventos gerais
 * @param printerListener Listener de eventos da impressora
 */
internal class PrintLastTechActivationReceiptFactory(
    private val eventListener: PlugPagEventListener,
    private val printerListener: PlugPagPrinterListener
) : (Message) -> SynchronousServiceConnection<PlugPagTechPrintResult> {

    /**
     * Retorna uma conexão síncrona e um listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagTechPrintResult> {
        // The result is PlugPagTechPrintResult, not the PlugPagPrintResult used by the reprint
        // factories, because this goes through TechnicianPrintServiceConnection. Named arguments
        // keep the general and printer listeners from being swapped.
        return TechnicianPrintServiceConnection.newInstance(
            message = message,
            eventListener = eventListener,
            printerListener = printerListener
        )
    }

}
