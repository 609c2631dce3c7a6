/*
 * Shows how to print a file through the printer wrapper: the factory builds an IWrapperPrinter
 * from the context and an app identification, then a PlugPagPrinterData holding a file path is
 * passed to printFromFile and its result read.
 */
package br.com.obnelia.pagseguro.samples.wrapper.printer

import br.com.obnelia.pagseguro.plugpagservice.wrapper.printer.WrapperPrinterFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import android.content.Context
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.printer.IWrapperPrinter

/**
 * Exemplos de utilização das chamadas [IWrapperPrinter]
 */

fun printFromFileSample(context: Context) {
    val printer: IWrapperPrinter = WrapperPrinterFactory.create(context, PlugPagAppIdentification(context))
    val data = PlugPagPrinterData("Caminho do Arquivo", 1, 1)
    // Only PlugPagException is caught; other exceptions from the wrapper reach the caller.
    try {
        val result = printer.printFromFile(data).result
    } catch (e: PlugPagException) {
    }
}
