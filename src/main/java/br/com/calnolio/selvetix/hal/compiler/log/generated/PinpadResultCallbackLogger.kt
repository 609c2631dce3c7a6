/*
 * Wraps a PinpadResultCallback so that each delivered PinpadResult is traced around its forward to
 * original; PinpadLogger creates one of these for every call that takes a callback.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PinpadResultCallbackLogger(
    val original: PinpadResultCallback
) : PinpadResultCallback {

    private val logger: Logger = LoggerFactory.getLogger("PinpadResultCallbackLogger")

    override fun onPinpadResult(pinpadResult: PinpadResult) {
        logger.trace("{}({})", "onPinpadResult", mapOf("pinpadResult" to pinpadResult))
        original.onPinpadResult(pinpadResult)
        // The exit line reads onPinpadResult = kotlin.Unit.
        logger.trace("{} = {}", "onPinpadResult", Unit)
    }
}
