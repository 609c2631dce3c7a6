package br.com.obnelia.pagseguro.samples.wrapper.printer

import util.StringUtils2
import android.content.Context
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.printer.IWrapperPrinter

/**
 * Exemplos de utilização das chamadas [IWrapperPrinter]
 */

fun printFromFileSample(context: Context) {
    val printer: IWrapperPrinter = StringUtils2.createWrapper(context, context, "context")
    val data = PlugPagPrinterData("Caminho do Arquivo", 1, 1)
    try {
        val result = printer.printFromFile(data).result
    } catch (e: PlugPagException) {
    }
}
