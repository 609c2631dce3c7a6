/*
 * Builds a TerminalSettingsRemoteRepository from device info, organization properties, merchant
 * data and a Retrofit API service, then runs one settings update with it.
 */
package br.com.calnolio.selvetix.settings.service.domain

import android.content.Context
import br.com.calnolio.selvetix.config.helper.OrganizationProperties
import br.com.calnolio.selvetix.settings.service.di.DeviceInfoComponent
import br.com.calnolio.selvetix.settings.service.di.MerchantApiComponent
import br.com.calnolio.selvetix.settings.service.util.RetrofitUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object TerminalSettingsRunner {

    private val logger: Logger = LoggerFactory.getLogger(
        TerminalSettingsRunner::class.java.simpleName
    )

    /**
     * With no terminalId and no first merchant, the affiliation code is null, so the request is
     * sent without one and the start date is not advanced.
     */
    suspend fun run(context: Context, terminalId: String? = null) {
        logger.trace("run()")

        val deviceInfo = DeviceInfoComponent.get(context)
        val organizationProperties = OrganizationProperties(context)
        // An explicit terminalId takes precedence over the first merchant's stone code as the
        // affiliation code.
        val stoneCodeValue = terminalId ?: MerchantApiComponent.get(context).getFirstMerchant()?.stoneCode


        // A new repository is created on every run; state between runs persists only through the
        // data sources it builds from the context.
        val terminalSettingsRepository = TerminalSettingsRemoteRepository(
            context = context,
            affiliationCode = stoneCodeValue,
            terminalModel = deviceInfo.getManufacturerModel(),
            serialNumber = deviceInfo.serialNumber,
            apiService = RetrofitUtil.getApiService(
                context = context
            ),
            org = organizationProperties.getOrgId()
        )

        // The error is logged and rethrown, so the caller still sees the failure.
        try {
            terminalSettingsRepository.updateTerminalSettings()
        } catch (e: Throwable) {
            logger.info("run = {}", e)
            throw e
        }
        logger.trace("run")
    }
}
