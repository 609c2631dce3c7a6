/*
 * Wraps a PrintCallback and traces onError and onSuccess around forwarding them to original, which
 * receives the same error code.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.printer.PrintCallback
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PrintCallbackLogger(
    val original: PrintCallback
) : PrintCallback {

    private val logger: Logger = LoggerFactory.getLogger("PrintCallbackLogger")

    override fun onError(errorCode: Int) {
        // An error code of 3 logs as onError({errorCode=3}), followed by the exit line onError =
        // kotlin.Unit.
        logger.trace("{}({})", "onError", mapOf("errorCode" to errorCode))
        original.onError(errorCode)
        logger.trace("{} = {}", "onError", Unit)
    }

    override fun onSuccess() {
        logger.trace("{}()", "onSuccess")
        original.onSuccess()
        logger.trace("{} = {}", "onSuccess", Unit)
    }
}
