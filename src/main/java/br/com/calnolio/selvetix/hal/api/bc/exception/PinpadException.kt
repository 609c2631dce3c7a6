/*
 * Exception that carries the failing PinpadResult; its message embeds that result's data-class
 * text.
 */
package br.com.calnolio.selvetix.hal.api.bc.exception

import br.com.calnolio.selvetix.hal.api.bc.PinpadResult

class PinpadException(val result: PinpadResult) : Exception("Exception with $result")
