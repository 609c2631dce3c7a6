/*
 * Wraps a BatteryInfo so that each call is traced before and after it reaches the wrapped object.
 * Each override logs the method name, plus its arguments as a name-to-value map when it has any.
 * It then delegates to original and logs the returned value before passing it back unchanged. The
 * superclass is built from original's properties, but the overridden methods take their answers
 * from original.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.settings.BatteryInfo
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BatteryInfoLogger(val original: BatteryInfo) : BatteryInfo(original.properties) {

    private val logger: Logger = LoggerFactory.getLogger("BatteryInfoLogger")
    /**
     * Delegates without catching, so an exception from original skips the second trace and reaches
     * the caller.
     */
    override fun getBatteryHeath(): Int {
        logger.trace("{}()", "getBatteryHeath")
        val _returnValue = original.getBatteryHeath()
        logger.trace("{} = {}", "getBatteryHeath", _returnValue)
        return _returnValue
    }
    override
    fun getBatteryLevel(): Int {
        logger.trace("{}()", "getBatteryLevel")
        val _returnValue = original.getBatteryLevel()
        logger.trace("{} = {}", "getBatteryLevel", _returnValue)
        return _returnValue
    }
    override
    fun getBatteryPlugged(): Int {
        logger.trace("{}()", "getBatteryPlugged")
        val _returnValue = original.getBatteryPlugged()
        logger.trace("{} = {}", "getBatteryPlugged", _returnValue)
        return _returnValue
    }
    override
    fun getBatteryStatus(): Int {
        logger.trace("{}()", "getBatteryStatus")
        val _returnValue = original.getBatteryStatus()
        logger.trace("{} = {}", "getBatteryStatus", _returnValue)
        return _returnValue
    }
    override
    fun getBatteryTemperature(): Double {
        logger.trace("{}()", "getBatteryTemperature")
        val _returnValue = original.getBatteryTemperature()
        logger.trace("{} = {}", "getBatteryTemperature", _returnValue)
        return _returnValue
    }
    override
    fun getBatteryVoltage(): Long {
        logger.trace("{}()", "getBatteryVoltage")
        val _returnValue = original.getBatteryVoltage()
        logger.trace("{} = {}", "getBatteryVoltage", _returnValue)
        return _returnValue
    }
    /**
     * The model argument is logged inside a map, so the trace reads as
     * setBatteryModel({model=...}).
     */
    override fun setBatteryModel( model: String) : String {
        logger.trace("{}({})", "setBatteryModel", mapOf("model" to model))
        val _returnValue = original.setBatteryModel(model)
        logger.trace("{} = {}", "setBatteryModel", _returnValue)
        return _returnValue
    }
}
