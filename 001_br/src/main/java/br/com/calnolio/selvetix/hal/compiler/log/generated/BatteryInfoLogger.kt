package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Trace-logging decorator: each member logs the call, delegates to original, then logs the result.
 * The original's properties go to the superclass, so both report the same configuration.
 */
class BatteryInfoLogger(val original: BatteryInfo) : BatteryInfo(original.getProperties()) {

    private val logger: Logger = LoggerFactory.getLogger("BatteryInfoLogger")
    override val batteryHeath: Int get() {
        logger.trace("{}()", "getBatteryHeath")
        val _returnValue = original.batteryHeath
        // If original throws, this second trace is skipped and the exception reaches the caller
        // unchanged.
        logger.trace("{} = {}", "getBatteryHeath", _returnValue)
        return _returnValue
    }
    override
    val batteryLevel: Int get() {
        logger.trace("{}()", "getBatteryLevel")
        val _returnValue = original.batteryLevel
        logger.trace("{} = {}", "getBatteryLevel", _returnValue)
        return _returnValue
    }
    override
    val batteryPlugged: Int get() {
        logger.trace("{}()", "getBatteryPlugged")
        val _returnValue = original.batteryPlugged
        logger.trace("{} = {}", "getBatteryPlugged", _returnValue)
        return _returnValue
    }
    override
    val batteryStatus: Int get() {
        logger.trace("{}()", "getBatteryStatus")
        val _returnValue = original.batteryStatus
        logger.trace("{} = {}", "getBatteryStatus", _returnValue)
        return _returnValue
    }
    override
    val batteryTemperature: Double get() {
        logger.trace("{}()", "getBatteryTemperature")
        val _returnValue = original.batteryTemperature
        logger.trace("{} = {}", "getBatteryTemperature", _returnValue)
        return _returnValue
    }
    override
    val batteryVoltage: Long get() {
        logger.trace("{}()", "getBatteryVoltage")
        val _returnValue = original.batteryVoltage
        logger.trace("{} = {}", "getBatteryVoltage", _returnValue)
        return _returnValue
    }
    override fun setBatteryModel( model: String) : String {
        // Arguments are logged as a name-to-value map, so each value appears beside its parameter
        // name.
        logger.trace("{}({})", "setBatteryModel", mapOf("model" to model))
        val _returnValue = original.setBatteryModel(model)
        logger.trace("{} = {}", "setBatteryModel", _returnValue)
        return _returnValue
    }
}
