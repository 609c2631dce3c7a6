/*
 * Registers the caller's handlers on a new PrintListener before starting the print, so no early
 * callback is missed.
 */
package br.com.calnolio.selvetix.hal.landi.printer

import com.brirara.apiservice.aidl.printer.UPrinter

fun UPrinter.startPrint(callback: PrintListener.() -> Unit) {
    PrintListener().also {
        callback(it)

        this.startPrint(it)
    }
}
