/*
 * Supplies a Settings implementation that describes the device from android.os.Build values and
 * answers the remaining queries with fixed values, such as false when asked to enable the status
 * bar.
 */
package br.com.calnolio.selvetix.hal.serial.settings

import kotlin.NotImplementedError as NotImplementedException

import android.os.Build

import br.com.calnolio.selvetix.hal.api.settings.DeviceInfoBuilder
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.hal.api.settings.TimeData

class SerialSettings(properties: Map<String, Any>) : Settings(properties) {

    override fun getDeviceInfoBuilder(): DeviceInfoBuilder
        = object : DeviceInfoBuilder() {

            override fun isSelveTix(): Boolean {
                return false
            }

            override fun getModelName(): String {
                return Build.MODEL
            }

            override fun getManufacturerName(): String {
                return Build.MANUFACTURER
            }

            override fun getKernelVersion(): String? {
                return null
            }

            override fun getOsBuildNumber(): String {
                return Build.FINGERPRINT
            }

            override fun getSoSupportedExtension(): String {
                return ""
            }

            override fun getSerialNumber(): String {
                return Build.SERIAL
            }
        }

    override fun getSelfExamTime(): TimeData
        = throw NotImplementedException()

    override fun enableStatusBar(isEnabled: Boolean): Boolean = false
}
