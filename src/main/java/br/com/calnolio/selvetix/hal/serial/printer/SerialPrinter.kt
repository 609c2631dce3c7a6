/*
 * Printer that reports no printer support: hasPrinterSupport returns false, while the step queries
 * and print throw NotImplementedError (a_2), so only hasPrinterSupport can be called without an
 * error.
 */
package br.com.calnolio.selvetix.hal.serial.printer

import kotlin.NotImplementedError as a_2
import br.com.calnolio.selvetix.hal.api.printer.PrintCallback
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer

class SerialPrinter(properties: Map<String, Any>) : Printer(properties) {

    override fun hasPrinterSupport() = false

    override fun getStepsForMillimeter(): Int = throw a_2()

    override fun getStepsToCut(): Int = throw a_2()

    override fun print(
        printerBuffer: PrinterBuffer,
        printCallback: PrintCallback
    ): Nothing = throw a_2()
}
