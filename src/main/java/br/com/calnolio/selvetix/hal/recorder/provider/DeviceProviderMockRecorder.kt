/*
 * Decorates another DeviceProvider. Every getter except getPinpad passes its arguments to the
 * wrapped original and returns that result unchanged. getPinpad instead wraps both the caller's
 * callbacks and the returned pinpad in recorder classes. Those two wrappers share a single
 * TimerMockRecorder and Gson instance, so calls going both ways pass through the same recorder.
 */
package br.com.calnolio.selvetix.hal.recorder.provider

import android.os.RemoteException

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.installer.Installer
import br.com.calnolio.selvetix.hal.api.mifare.Mifare
import br.com.calnolio.selvetix.hal.api.network.Network
import br.com.calnolio.selvetix.hal.api.printer.Printer
import br.com.calnolio.selvetix.hal.api.provider.DeviceProvider
import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo
import br.com.calnolio.selvetix.hal.api.settings.Settings
import br.com.calnolio.selvetix.hal.recorder.TimerMockRecorder
import br.com.calnolio.selvetix.hal.recorder.bc.PinpadMockRecorder

import com.google.gson.Gson

/**
 * The gson default creates a new Gson for each instance; passing one in lets several recorders
 * share a single configuration.
 */
class DeviceProviderMockRecorder(val original: DeviceProvider,
                                 val gson: Gson = Gson()) : DeviceProvider() {

    override fun getBattery(properties: Map<String, Any>): BatteryInfo = this.original.getBattery(properties)

    override fun getInstaller(properties: Map<String, Any>): Installer = this.original.getInstaller(properties)

    override fun getMifare(properties: Map<String, Any>): Mifare = this.original.getMifare(properties)

    override fun getNetwork(properties: Map<String, Any>): Network = this.original.getNetwork(properties)

    @Throws(RemoteException::class)
    override fun getPinpad(properties: Map<String, Any>,
                           runtimeProperties: MutableMap<String, Any>,
                           callbacks: PinpadCallbacks): Pinpad {
        // A new recorder is built on each getPinpad call, so separate pinpads never share one
        // recorder.
        val pinpadMockRecorderLogger = TimerMockRecorder(gson, PinpadMockRecorder.logger)
        val newCallbacks = PinpadMockRecorder.PinpadCallbacksMockRecorder(pinpadMockRecorderLogger, gson, callbacks)
        // The original provider is given the wrapped callbacks, not the caller's. Callbacks it
        // raises therefore reach the recorder wrapper rather than the caller's object directly.
        val originalPinpad = this.original.getPinpad(properties, runtimeProperties, newCallbacks)
        return PinpadMockRecorder(originalPinpad, pinpadMockRecorderLogger, gson)
    }

    override fun getPrinter(properties: Map<String, Any>): Printer = this.original.getPrinter(properties)

    override fun getSettings(properties: Map<String, Any>): Settings = this.original.getSettings(properties)
}
