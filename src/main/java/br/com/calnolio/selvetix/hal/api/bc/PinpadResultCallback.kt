package br.com.calnolio.selvetix.hal.api.bc

/**
 * Receives the result of one asynchronous pinpad (BC) command.
 */
interface PinpadResultCallback {
    fun onPinpadResult(pinpadResult: PinpadResult)
}
