/*
 * Factory that gives the device-independent API the serial version of each hardware service. Every
 * getter builds a new instance on every call, so nothing is cached or shared between calls. Each
 * object gets the properties map it was called with. Only the pinpad also receives the mutable
 * runtime properties and the callbacks. Among the serial classes shown, the installer and network
 * return fixed values, while the Mifare and printer services throw for most operations.
 */
package br.com.calnolio.selvetix.hal.serial.provider

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.installer.Installer
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.network.Network
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.provider.DeviceProvider
import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.hal.serial.battery.SerialBattery
import br.com.calnolio.selvetix.hal.serial.bc.SerialPinpad
import br.com.calnolio.selvetix.hal.serial.installer.SerialInstaller
import br.com.calnolio.selvetix.hal.serial.mifare.SerialMifare
import br.com.calnolio.selvetix.hal.serial.network.SerialNetwork
import br.com.calnolio.selvetix.hal.serial.printer.SerialPrinter
import br.com.calnolio.selvetix.hal.serial.settings.SerialSettings

class SerialDeviceProvider : DeviceProvider() {

    override fun getBattery(properties: Map<String, Any>): BatteryInfo {
        return SerialBattery(properties)
    }

    override fun getInstaller(properties: Map<String, Any>): Installer {
        return SerialInstaller(properties)
    }

    override fun getMifare(properties: Map<String, Any>): Mifare {
        return SerialMifare(properties)
    }

    override fun getNetwork(properties: Map<String, Any>): Network {
        return SerialNetwork(properties)
    }

    /**
     * runtimeProperties is passed on as the same MutableMap reference, so changes made through
     * SerialPinpad reach the caller's map, subject to what SerialPinpad does with it.
     */
    override fun getPinpad(
        properties: Map<String, Any>,
        runtimeProperties: MutableMap<String, Any>,
        callbacks: PinpadCallbacks,
    ): Pinpad {
        return SerialPinpad(properties, runtimeProperties, callbacks)
    }

    override fun getPrinter(properties: Map<String, Any>): Printer {
        return SerialPrinter(properties)
    }

    override fun getSettings(properties: Map<String, Any>): Settings {
        return SerialSettings(properties)
    }
}
