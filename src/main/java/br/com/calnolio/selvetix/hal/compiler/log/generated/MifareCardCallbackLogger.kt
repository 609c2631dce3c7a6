/*
 * Traces a MifareCardCallback by logging each event with its argument map, forwarding it to
 * original, then logging the result.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MifareCardCallbackLogger(val original: MifareCardCallback) : MifareCardCallback {

    private val logger: Logger = LoggerFactory.getLogger("MifareCardCallbackLogger")
    override fun onError( errorCode: Int ) {
        logger.trace("{}({})", "onError", mapOf("errorCode" to errorCode))
        val _returnValue = original.onError(errorCode)
        // Both callbacks return Unit, so this second trace only marks that original has finished
        // handling the event.
        logger.trace("{} = {}", "onError", _returnValue)
    }
    override fun onSuccess( uuid: ByteArray ) {
        logger.trace("{}({})", "onSuccess", mapOf("uuid" to uuid))
        val _returnValue = original.onSuccess(uuid)
        logger.trace("{} = {}", "onSuccess", _returnValue)
    }
}
