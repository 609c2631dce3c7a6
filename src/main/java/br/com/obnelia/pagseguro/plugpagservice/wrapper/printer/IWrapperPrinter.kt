/*
 * Printing contract with one terminal-service implementation. The factory ignores appId, and
 * TerminalServicePrinter passes the file path to a lazily created TerminalLib's doPrint, then
 * converts the reply into a PlugPagPrintResult.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.printer

import android.content.Context

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.TerminalLib
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.WrapperCompatibilityFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagPrintResult

interface IWrapperPrinter {
    /**
     * Prints the image file at filePath; result 0 is a finished print.
     */
    fun printFromFile(printerData: PlugPagPrinterData): PlugPagPrintResult
}

internal object WrapperPrinterFactory : WrapperCompatibilityFactory<IWrapperPrinter>() {
    override fun create(context: Context, appId: PlugPagAppIdentification): IWrapperPrinter = TerminalServicePrinter(context)
}

/**
 * Prints through the terminal service app.
 */
internal class TerminalServicePrinter(private val context: Context) : IWrapperPrinter {

    /**
     * Created on the first print and reused for later prints of this instance.
     */
    private val terminalLib by lazy { TerminalLib(context) }

    /**
     * Only filePath is read from printerData.
     */
    override fun printFromFile(printerData: PlugPagPrinterData): PlugPagPrintResult =
        terminalLib.doPrint(printerData.filePath).toPlugPagPrintResult()
}
