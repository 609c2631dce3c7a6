/*
 * Lets a PinpadResult be checked inline and then chained to read its output.
 */
package br.com.calnolio.selvetix.hal.api.bc.ext

import br.com.calnolio.selvetix.hal.api.bc.PinpadResult

fun PinpadResult.throwPalExceptionIfNotOK(): PinpadResult {
    // Labels any error with the result's own command field.
    resultCode.throwPalExceptionIfNotOK(command)
    return this
}
