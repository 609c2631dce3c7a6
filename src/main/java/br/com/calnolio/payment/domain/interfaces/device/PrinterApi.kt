/*
 * Checks for a printer and prints a buffer; print returns nothing, its outcome comes through the
 * PrintCallback.
 */
package br.com.calnolio.payment.domain.interfaces.device

import br.com.calnolio.payment.domain.datamodel.PrinterBuffer
import br.com.calnolio.payment.domain.interfaces.PrintCallback

interface PrinterApi {
    fun hasPrinterSupport(): Boolean

    fun print(printerBuffer: PrinterBuffer, printCallback: PrintCallback)
}
