package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PrinterServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * Fábrica de conexão para a chamada de reimpressão da via do cliente.
 *
 * @param listener [PlugPagEventListener]
 * @param printerListener [PlugPagPrinterListener]
 */
internal class ReprintCustomerReceiptFactory(
        private val listener: PlugPagEventListener,
        private val printerListener: PlugPagPrinterListener)
    : (Message) -> SynchronousServiceConnection<PlugPagPrintResult> {

    /**
     * Retorna uma conexão síncrona e um listener.
     *
     * @param message [Message]
     * @return [SynchronousServiceConnection] da operação
     */
    override fun invoke(message: Message): SynchronousServiceConnection<PlugPagPrintResult> {
        // This builds the same connection and result as ReprintStablishmentReceiptFactory, so the
        // two differ only in the message. Named arguments keep the general and printer listeners
        // in their correct slots.
        return PrinterServiceConnection.newInstance(
                message = message,
                listener = listener,
                printerListener = printerListener)
    }

}
