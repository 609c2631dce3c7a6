package br.com.calnolio.selvetix.pal.hal.adapter.pinpad

import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException

/**
 * Only the carried result is used, so this exception's message and cause are not kept.
 */
fun PinpadException.toPalException(): PalException = ErrorMapper.map(result)

/**
 * A pinpad failure as the payment domain sees it: the code and category ErrorMapper picks for a
 * pinpad result code, with an optional message.
 */
class PalPinpadException : PalException {
    constructor(code: Int, categoryCode: Int) : super(code, categoryCode)
    constructor(code: Int, categoryCode: Int, message: String) : super(code, categoryCode, message)
    constructor(result: Result) : super(result)
}
