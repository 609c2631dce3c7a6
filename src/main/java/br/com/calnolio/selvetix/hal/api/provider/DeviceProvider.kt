/*
 * Abstract factory for the device's hardware components, where each getter builds one component
 * from a properties map. The shown Printer class, for one, reads a Context from its own properties
 * under KEY_CONTEXT.
 */
package br.com.calnolio.selvetix.hal.api.provider

import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.installer.Installer
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.network.Network
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo
import br.com.calnolio.selvetix.hal.api.settings.Settings

/**
 * Provider do dispositivo
 * que tem list de todos os componentes disponíveis.
 */
abstract class DeviceProvider {
    abstract fun getBattery(properties: Map<String, Any>): BatteryInfo
    abstract fun getNetwork(properties: Map<String, Any>): Network

    /**
     * Only the pinpad getter also takes a mutable runtime map and callbacks, and it declares
     * RemoteException for Java callers.
     */
    @Throws(RemoteException::class)
    abstract fun getPinpad(
        properties: Map<String, Any>,
        runtimeProperties: MutableMap<String, Any>,
        callbacks: PinpadCallbacks
    ): Pinpad
    abstract fun getPrinter(properties: Map<String, Any>): Printer
    abstract fun getInstaller(properties: Map<String, Any>): Installer
    abstract fun getSettings(properties: Map<String, Any>): Settings
    abstract fun getMifare(properties: Map<String, Any>): Mifare

}
