/*
 * Int extensions that turn a nonzero result code into a PinpadException naming the command.
 */
package br.com.calnolio.selvetix.hal.api.bc.ext

import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException

/**
 * Returns the code unchanged when it is 0, so calls can chain, for example
 * open().throwPalExceptionIfNotOK(OPN).
 */
fun Int.throwPalExceptionIfNotOK(cmd: String): Int = also {
    if (isNotOK()) throw PinpadException(PinpadResult(cmd, this))
}

fun Int.isNotOK(): Boolean = this != ResultCode.PP_OK
