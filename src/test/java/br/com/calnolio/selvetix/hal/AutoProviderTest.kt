package br.com.calnolio.selvetix.hal

import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.compiler.log.generated.DeviceProviderLogger
import br.com.calnolio.selvetix.hal.serial.provider.SerialDeviceProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

/**
 * On a real (non-emulator) device whose maker has no HAL backend, the factory falls back to the
 * serial (Bluetooth pinpad) backend, wrapped in the logging decorator, and its settings describe
 * the device.
 */
@RunWith(RobolectricTestRunner::class)
class AutoProviderTest {

    @Test
    fun picksTheSerialBackendForAnUnknownMaker() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("T1")
        ShadowBuild.setFingerprint("acme/t1/t1:15/AP/1:user/release-keys")
        ShadowBuild.setProduct("t1")
        ShadowBuild.setHardware("qcom")
        ShadowBuild.setBrand("acme")

        val provider = AutoProvider.getProvider()

        assertTrue(provider is DeviceProviderLogger)
        assertTrue((provider as DeviceProviderLogger).original is SerialDeviceProvider)
        val info = provider.getSettings(mapOf("KEY_CONTEXT" to RuntimeEnvironment.getApplication()))
            .retrieveDeviceInfo()
        assertEquals("Acme", info.manufacturerName)
        assertEquals("T1", info.modelName)
    }
}
