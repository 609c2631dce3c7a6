/*
 * Forwards printer support checks and print jobs, together with their completion callback, to the
 * PrinterApi given at construction.
 */
package br.com.calnolio.pay.core;

import br.com.calnolio.payment.domain.datamodel.PrinterBuffer;
import br.com.calnolio.payment.domain.interfaces.PrintCallback;
import br.com.calnolio.payment.domain.interfaces.device.PrinterApi;

public class PrinterProvider {

    private PrinterApi printer;

    public PrinterProvider(PrinterApi printerApi) {
        this.printer = printerApi;
    }

    public boolean isSupportedPrinting() {
        return printer.hasPrinterSupport();
    }

    /**
     * Delegates directly; the printer reports the outcome through the callback.
     */
    public void print(PrinterBuffer printerBuffer, PrintCallback callback) {
        printer.print(printerBuffer, callback);
    }
}
