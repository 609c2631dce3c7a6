/*
 * Adapts the HAL Settings service to the payment domain's SettingsApi. The status-bar toggle is
 * forwarded directly. Device info is read once from the HAL and copied field by field into a
 * domain DeviceInfo built with its builder.
 */
package br.com.calnolio.selvetix.pal.hal.adapter

import br.com.calnolio.payment.domain.datamodel.DeviceInfo
import br.com.calnolio.payment.domain.interfaces.device.SettingsApi
import br.com.calnolio.selvetix.hal.api.settings.Settings

internal class SettingsAdapter(private val settings: Settings) : SettingsApi {

    /**
     * Returns whatever Boolean the HAL reports, without interpreting it.
     */
    override fun enableStatusBar(isEnabled: Boolean): Boolean = settings.enableStatusBar(isEnabled)

    override fun getDeviceInfo(): DeviceInfo {
        // The HAL's manufacturerModel becomes fullDeviceName, and its osBuildNumber becomes
        // firmwareVersion.
        return settings.retrieveDeviceInfo().run {
            // Inside run, the bare names read properties of the HAL device info object, not of
            // this adapter.
            DeviceInfo
                .builder()
                .serialNumber(serialNumber)
                .isSelveTix(isSelveTix)
                .manufacturerName(manufacturerName)
                .fullDeviceName(getManufacturerModel())
                .firmwareVersion(osBuildNumber)
                .build()
        }
    }
}
