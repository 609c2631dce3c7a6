/*
 * Adapts the domain PrintCallback to the printer API's PrintCallback by passing onError codes and
 * onSuccess straight through.
 */
package br.com.calnolio.selvetix.pal.hal.callbacks

import br.com.calnolio.selvetix.hal.api.printer.PrintCallback

class PrintCallbackAdapter(private val printCallback: br.com.calnolio.payment.domain.interfaces.PrintCallback): PrintCallback {
    override fun onError(errorCode: Int) {
        printCallback.onError(errorCode)
    }

    override fun onSuccess() {
        printCallback.onSuccess()
    }

}
