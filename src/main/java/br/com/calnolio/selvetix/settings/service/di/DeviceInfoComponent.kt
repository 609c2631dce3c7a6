/*
 * Fetches device info from the AutoProvider settings on the first call, passing the context under
 * KEY_CONTEXT, then returns that cached value and ignores later contexts.
 */
package br.com.calnolio.selvetix.settings.service.di

import android.content.Context

import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.api.settings.DeviceInfo

internal object DeviceInfoComponent {

    private lateinit var deviceInfo: DeviceInfo

    fun get(context: Context): DeviceInfo {
        if (!::deviceInfo.isInitialized) {
            deviceInfo = AutoProvider.getProvider().getSettings(
                mapOf("KEY_CONTEXT" to context)
            ).retrieveDeviceInfo()
        }
        return deviceInfo
    }

}
