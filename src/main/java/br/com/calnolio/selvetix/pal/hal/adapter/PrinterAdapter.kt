/*
 * Adapts the payment domain's printer interface to the hardware printer, converting each domain
 * print buffer and callback into their hardware counterparts before printing.
 */
package br.com.calnolio.selvetix.pal.hal.adapter

import br.com.calnolio.payment.domain.datamodel.PrinterBuffer
import br.com.calnolio.payment.domain.interfaces.CustomizedTextInterface
import br.com.calnolio.payment.domain.interfaces.PrintCallback
import br.com.calnolio.payment.domain.interfaces.device.PrinterApi
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.pal.hal.callbacks.PrintCallbackAdapter

internal class PrinterAdapter(private val printer: Printer) : PrinterApi {

    override fun hasPrinterSupport() = printer.hasPrinterSupport()

    override fun print(printerBuffer: PrinterBuffer, printCallback: PrintCallback) {
        // A step of -1 is replaced by the printer's own steps-to-cut value; any other step, such
        // as 5, passes through unchanged.
        printer.print(
            br.com.calnolio.selvetix.hal.api.printer.PrinterBuffer(
                printerBuffer.buffer.toHalPrinterBuffer(),
                printerBuffer.step.takeIf { it != -1 } ?: printer.getStepsToCut()
            ),
            PrintCallbackAdapter(printCallback)
        )
    }

    private fun List<Any>.toHalPrinterBuffer(): MutableList<Any> =
        this.map {
            // Only customized text items get wrapped; every other item passes through as is, in
            // the same order.
            if (it is CustomizedTextInterface) CustomizedTextAdapter(it) else it
        }.toMutableList()

}
