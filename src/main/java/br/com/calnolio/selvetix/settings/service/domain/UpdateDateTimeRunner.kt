/*
 * Runs a date-time update for this terminal, but only when the terminal settings repository
 * reports the service as enabled. It builds an affiliation code from the given terminal id or the
 * first merchant's stone code. It adds the device's manufacturer model and serial number and
 * passes all of them to UpdateDateTimeRepository.updateDateTime(). Because run is suspend, it must
 * be called from a coroutine.
 */
package br.com.calnolio.selvetix.settings.service.domain

import android.content.Context
import br.com.calnolio.selvetix.hal.api.settings.DeviceInfo
import br.com.calnolio.selvetix.settings.service.di.DeviceInfoComponent
import br.com.calnolio.selvetix.settings.service.di.MerchantApiComponent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object UpdateDateTimeRunner {

    private val logger: Logger = LoggerFactory.getLogger("UpdateDateTimeRunner")

    suspend fun run(
        context: Context,
        terminalId: String? = null
    ) {
        logger.trace("run()")

        val repositoryTerminal = RepositoryProvider.createTerminalSettingsRepository(context)
        // When the flag is off, nothing else is read or called, so no device info or merchant
        // lookup happens.
        if (!repositoryTerminal.isDateTimeServiceEnabled()) {
            logger.debug("DateTimeService flag disabled, skipping runner...")
            logger.trace("run")
            return
        }

        val deviceInfoComponent: DeviceInfo = DeviceInfoComponent.get(context)

        // Without an explicit terminal id, fall back to the first merchant's stone code
        val stoneCode = terminalId ?: kotlin.runCatching {
            MerchantApiComponent
                .get(context)
                .getFirstMerchant()!!
                .stoneCode
        }.getOrElse {
            // A missing merchant makes the !! throw; that error, or any other lookup error, is
            // logged, and an empty code is used instead of ending the run.
            logger.error(it.message, it)
            ""
        }

        // Errors from updateDateTime are logged at info level and then rethrown by getOrThrow, so
        // the caller still sees the failure.
        UpdateDateTimeRepository(
            context = context,
            affiliationCode = stoneCode,
            terminalModel = deviceInfoComponent.getManufacturerModel(),
            serialNumber = deviceInfoComponent.serialNumber
        ).runCatching { updateDateTime() }
            .onFailure { logger.info("run = {}", it) }
            .getOrThrow()

        logger.trace("run")
    }
}
