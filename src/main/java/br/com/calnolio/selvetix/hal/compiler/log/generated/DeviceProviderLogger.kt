/*
 * Traces a DeviceProvider and carries the logging into everything it hands out. Each getter logs
 * its name and arguments, then asks original for the component. It wraps the result in the
 * matching logger class and logs that wrapper. Later calls on the returned battery, installer,
 * mifare, network, pinpad, printer or settings object are therefore traced as well. The return
 * types are narrowed to those logger classes, so callers always get wrappers.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import android.os.RemoteException
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.provider.DeviceProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DeviceProviderLogger(val original: DeviceProvider) : DeviceProvider() {

    private val logger: Logger = LoggerFactory.getLogger("DeviceProviderLogger")
    override fun getBattery( properties: Map<String, Any> ) : BatteryInfoLogger {
        logger.trace("{}({})", "getBattery", mapOf("properties" to properties))
        // The after-trace prints the wrapper, not the raw component, so its text depends on the
        // wrapper's toString.
        val _returnValue = BatteryInfoLogger(original.getBattery(properties))
        logger.trace("{} = {}", "getBattery", _returnValue)
        return _returnValue
    }
    override fun getInstaller( properties: Map<String, Any> ) : InstallerLogger {
        logger.trace("{}({})", "getInstaller", mapOf("properties" to properties))
        val _returnValue = InstallerLogger(original.getInstaller(properties))
        logger.trace("{} = {}", "getInstaller", _returnValue)
        return _returnValue
    }
    override fun getMifare( properties: Map<String, Any> ) : MifareLogger {
        logger.trace("{}({})", "getMifare", mapOf("properties" to properties))
        val _returnValue = MifareLogger(original.getMifare(properties))
        logger.trace("{} = {}", "getMifare", _returnValue)
        return _returnValue
    }
    override fun getNetwork( properties: Map<String, Any> ) : NetworkLogger {
        logger.trace("{}({})", "getNetwork", mapOf("properties" to properties))
        val _returnValue = NetworkLogger(original.getNetwork(properties))
        logger.trace("{} = {}", "getNetwork", _returnValue)
        return _returnValue
    }
    @Throws(RemoteException::class)
    override fun getPinpad( properties: Map<String, Any>,  runtimeProperties: MutableMap<String, Any>,  callbacks: PinpadCallbacks ) : PinpadLogger {
        logger.trace("{}({})", "getPinpad", mapOf("properties" to properties, "runtimeProperties" to runtimeProperties, "callbacks" to callbacks))
        // Callbacks are wrapped on the way in, so events the pinpad reports back through them are
        // traced too. The trace above, however, logs the caller's unwrapped callbacks. A
        // RemoteException from original passes through to the caller.
        val _returnValue = PinpadLogger(original.getPinpad(properties,runtimeProperties,PinpadCallbacksLogger(callbacks)))
        logger.trace("{} = {}", "getPinpad", _returnValue)
        return _returnValue
    }
    override fun getPrinter( properties: Map<String, Any> ) : PrinterLogger {
        logger.trace("{}({})", "getPrinter", mapOf("properties" to properties))
        val _returnValue = PrinterLogger(original.getPrinter(properties))
        logger.trace("{} = {}", "getPrinter", _returnValue)
        return _returnValue
    }
    override fun getSettings( properties: Map<String, Any> ) : SettingsLogger {
        logger.trace("{}({})", "getSettings", mapOf("properties" to properties))
        val _returnValue = SettingsLogger(original.getSettings(properties))
        logger.trace("{} = {}", "getSettings", _returnValue)
        return _returnValue
    }
}
