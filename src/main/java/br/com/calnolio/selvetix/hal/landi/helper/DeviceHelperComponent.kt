package br.com.calnolio.selvetix.hal.landi.helper

import android.content.Context

/**
 * A Landi HAL class that looks up device-service interfaces: it names the context to bind with,
 * and the provider that binds (the shared DeviceHelperProvider unless a class gives another).
 */
interface DeviceHelperComponent {
    val context: Context

    val deviceHelperProvider: DeviceHelperProvider
        get() = DeviceHelperProvider
}
