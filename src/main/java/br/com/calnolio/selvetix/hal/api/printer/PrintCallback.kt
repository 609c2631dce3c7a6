package br.com.calnolio.selvetix.hal.api.printer

/**
 * Outcome of a print job: success, or the vendor's error code.
 */
interface PrintCallback {
    fun onSuccess()
    fun onError(errorCode: Int)
}
