/*
 * Adapts the printer service's AIDL callback to Kotlin lambdas: onFinish and onError forward to
 * the handlers registered last, and do nothing if none was set.
 */
package br.com.calnolio.selvetix.hal.landi.printer

import com.brirara.apiservice.aidl.printer.OnPrintListener

class PrintListener : OnPrintListener.Stub() {

    private var error: ((Int) -> Unit)? = null
    private var finish: (() -> Unit)? = null

    fun error(func: (Int) -> Unit) {
        error = func
    }

    fun finish(func: () -> Unit) {
        finish = func
    }

    override fun onFinish() {
        finish?.let { it() }
    }

    override fun onError(errorCode: Int) {
        error?.let { it(errorCode) }
    }
}
