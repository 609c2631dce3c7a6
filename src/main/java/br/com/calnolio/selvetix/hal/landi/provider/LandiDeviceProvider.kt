/*
 * Acts as the device factory behind DeviceProvider: each getter builds a new component from the
 * properties map it receives, with no caching, so repeated calls yield separate instances. Battery
 * info is an anonymous BatteryInfo with nothing overridden. Only the pinpad also receives a
 * mutable runtime map and the caller's callbacks.
 */
package br.com.calnolio.selvetix.hal.landi.provider

import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.installer.Installer
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.network.Network
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.provider.DeviceProvider
import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo
import br.com.calnolio.selvetix.hal.landi.bc.LandiPinpad
import br.com.calnolio.selvetix.hal.landi.installer.LandiInstaller
import br.com.calnolio.selvetix.hal.landi.mifare.LandiMifare
import br.com.calnolio.selvetix.hal.landi.network.LandiNetwork
import br.com.calnolio.selvetix.hal.landi.printer.LandiPrinter
import br.com.calnolio.selvetix.hal.landi.settings.LandiSettings

class LandiDeviceProvider : DeviceProvider() {

    // The device service reports no battery data, so every reading is the API's "unknown".
    override fun getBattery(properties: Map<String, Any>): BatteryInfo = object : BatteryInfo(properties) {}

    override fun getInstaller(properties: Map<String, Any>): Installer = LandiInstaller(properties)

    override fun getMifare(properties: Map<String, Any>): Mifare = LandiMifare(properties)

    override fun getNetwork(properties: Map<String, Any>): Network = LandiNetwork(properties)

    @Throws(RemoteException::class)
    override fun getPinpad(
        properties: Map<String, Any>,
        runtimeProperties: MutableMap<String, Any>,
        callbacks: PinpadCallbacks
    ): Pinpad = LandiPinpad(properties, runtimeProperties, callbacks)

    override fun getPrinter(properties: Map<String, Any>): Printer = LandiPrinter(properties)

    /**
     * Returns the concrete LandiSettings type rather than Settings, so callers reach it without a
     * cast; each call reruns LandiSettings' init, which initializes the device helper again.
     */
    override fun getSettings(properties: Map<String, Any>): LandiSettings = LandiSettings(properties)
}
