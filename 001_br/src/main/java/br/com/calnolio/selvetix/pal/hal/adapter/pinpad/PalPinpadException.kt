package br.com.calnolio.selvetix.pal.hal.adapter.pinpad

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException

/**
 * Only the carried result is used, so this exception's message and cause are not kept.
 */
fun PinpadException.toPalException(): PalException = ErrorMapper.map(result)
