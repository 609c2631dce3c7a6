/*
 * Reports how one PrinterApi.print call ended: success, or an error code.
 */
package br.com.calnolio.payment.domain.interfaces

interface PrintCallback {
    fun onSuccess()

    fun onError(errorCode: Int)
}
