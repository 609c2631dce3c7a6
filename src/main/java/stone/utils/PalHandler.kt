/*
 * Wraps PAL setup and lookup: initPal initializes PAL once and records why it failed, and
 * systemConfigProvider reads the provider only once PAL is initialized, returning null otherwise.
 */
package stone.utils

import android.content.Context
import br.com.calnolio.pay.core.PAL
import br.com.calnolio.pay.core.SystemConfigProvider
import br.com.calnolio.payment.domain.exception.PalException
import stone.application.enums.ErrorsEnum
import stone.logger.StoneLogger

object PalHandler {
    private val logger = StoneLogger.getLogger("PalHandler")

    /**
     * This is null when PAL is not initialized or when the provider lookup throws PalException.
     * Callers must handle null.
     */
    val systemConfigProvider: SystemConfigProvider?
        get() {
            if (!PAL.isInitialized()) {
                return null
            } else {
                try {
                    return PAL.getSystemConfigProvider()
                } catch (e: PalException) {
                    // The exception is logged and swallowed, so control falls through to the null
                    // return below.
                    logger.error(e.localizedMessage, e)
                }
            }
            return null
        }

    /**
     * Returns true when PAL was already initialized or initialize returns 0; on failure it appends
     * one error to errorsList and returns false, so callers read the cause from the list.
     */
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun initPal(context: Context, errorsList: MutableList<ErrorsEnum>): Boolean {
        if (!PAL.isInitialized()) {
            val result = PAL.initialize(context)
            if (result != 0) {
                // -108: PAL reports an incompatible device
                if (result == -108) {
                    errorsList.add(ErrorsEnum.DEVICE_NOT_COMPATIBLE)
                } else {
                    logger.error("Error initializing PAL: $result")
                    errorsList.add(ErrorsEnum.UNKNOWN_ERROR)
                }
                return false
            }
        }
        return true
    }
}
