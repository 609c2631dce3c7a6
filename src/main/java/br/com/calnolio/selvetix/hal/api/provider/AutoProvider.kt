/*
 * Resolves the DeviceProvider implementation by class name and caches it. getProvider uses the
 * mock package on emulators, and otherwise the lowercased manufacturer's package with serial as
 * fallback. It builds the instance by reflection and wraps it in DeviceProviderLogger, adding
 * DeviceProviderMockRecorder when the mock class exists.
 */
package br.com.calnolio.selvetix.hal.api.provider

import android.annotation.SuppressLint
import android.os.Build
import br.com.calnolio.selvetix.hal.compiler.log.generated.DeviceProviderLogger
import br.com.calnolio.selvetix.hal.recorder.provider.DeviceProviderMockRecorder

@SuppressLint("DefaultLocale")
object AutoProvider {
    /**
     * This checks Build fields. Since && binds tighter than ||, the BRAND clause holds only when
     * both BRAND and DEVICE start with generic.
     */
    private fun isEmulator(): Boolean =
        if (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu")
            || Build.PRODUCT.contains("sdk_google")
            || Build.PRODUCT.contains("google_sdk")
            || Build.PRODUCT.contains("sdk")
            || Build.PRODUCT.contains("sdk_x86")
            || Build.PRODUCT.contains("vbox86p")
            || Build.PRODUCT.contains("emulator")
            || Build.PRODUCT.contains("simulator")
        ) true
        else false

    /**
     * For example, "mock" gives br.com.calnolio.selvetix.hal.mock.provider.MockDeviceProvider.
     * capitalize uppercases only the first character.
     */
    private fun providerClassName(manufacturer: String): String =
        "br.com.calnolio.selvetix.hal." + manufacturer + ".provider." + manufacturer.capitalize() + "DeviceProvider"

    private var cache: DeviceProvider? = null

    fun getProvider(): DeviceProvider = cache ?: run {
        val providerClazz = if (isEmulator()) {
            Class.forName(providerClassName("mock"))
        } else {
            try {
                // Example: manufacturer XYZ looks up
                // br.com.calnolio.selvetix.hal.xyz.provider.XyzDeviceProvider.
                Class.forName(providerClassName(Build.MANUFACTURER.lowercase()))
            } catch (e: ClassNotFoundException) {
                // If the serial class is absent too, ClassNotFoundException leaves getProvider and
                // nothing is cached.
                Class.forName(providerClassName("serial"))
            }
        }
        // This needs an accessible no-argument constructor and a DeviceProvider subclass.
        val base = (providerClazz.newInstance() as DeviceProvider)

        val provider = try {
            // Probe only: the result is discarded, and the mock class's presence decides whether
            // recording is added.
            Class.forName(providerClassName("mock"))
            DeviceProviderMockRecorder(DeviceProviderLogger(base))
        } catch (e: ClassNotFoundException) {
            DeviceProviderLogger(base)
        }
        provider.also { cache = provider }
    }
}
