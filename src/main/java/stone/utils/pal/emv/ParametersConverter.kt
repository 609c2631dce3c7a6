/*
 * Normalizes a parameter string by converting it to BCD bytes and back, tracing input and result.
 */
package stone.utils.pal.emv

import br.com.calnolio.payment.domain.utils.Utils
import stone.logger.StoneLogger

object ParametersConverter {
    private val log = StoneLogger.getLogger("ParametersConverter")

    @JvmStatic
    fun getStringBcdValue(value: String, parameterName: String): String {
        log.trace("getStringBcdValue(value: {}, parameterName: {})", value, parameterName)
        val byteValue = Utils.str2Bcd(value)
        // Passes the full byte count so every converted byte is read back.
        val bcdValue = Utils.bcd2Str(byteValue, byteValue.count())
        log.trace("getStringBcdValue = {} -> {}", parameterName, bcdValue)
        return bcdValue
    }
}
