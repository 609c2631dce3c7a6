/*
 * Defines a battery-reading base type whose getters each return a fixed "unknown" sentinel until a
 * subclass overrides them. It also holds the code tables for the plugged, health and status values
 * those getters report. Subclasses receive a properties map through the constructor and decide how
 * each value is filled.
 */
package br.com.calnolio.selvetix.hal.api.settings

/**
 * Use this class to get battery information
 */
abstract class BatteryInfo(val properties: Map<String, Any>) {

    object PluggedCode {
        const val BATTERY_PLUGGED_NONE = 0
        const val BATTERY_PLUGGED_AC = 1
        const val BATTERY_PLUGGED_USB = 2
        const val BATTERY_PLUGGED_WIRELESS = 4
        /**
         * Shares the value -1 with UNKNOWN_LEVEL, so the default getBatteryPlugged result matches
         * this constant.
         */
        const val BATTERY_PLUGGED_UNKNOWN = -1
    }

    object HealthCode {
        const val BATTERY_HEALTH_UNKNOWN = 1
        const val BATTERY_HEALTH_GOOD = 2
        const val BATTERY_HEALTH_OVERHEAT = 3
        const val BATTERY_HEALTH_DEAD = 4
        const val BATTERY_HEALTH_OVER_VOLTAGE = 5
        const val BATTERY_HEALTH_UNSPECIFIED_FAILURE = 6
        const val BATTERY_HEALTH_COLD = 7
    }

    object StatusCode {
        const val BATTERY_STATUS_UNKNOWN = 1
        const val BATTERY_STATUS_CHARGING = 2
        const val BATTERY_STATUS_DISCHARGING = 3
        const val BATTERY_STATUS_NOT_CHARGING = 4
        const val BATTERY_STATUS_FULL = 5
    }

    companion object {
        const val UNKNOWN_LEVEL = -1
        const val UNKNOWN_VALUE = -1.0
        const val UNKNOWN_VOLTAGE = -1L
    }

    /**
     * @return the battery temperature
     */
    open fun getBatteryTemperature(): Double {
        return UNKNOWN_VALUE
    }

    /**
     * @return current battery level
     */
    open fun getBatteryLevel(): Int {
        return UNKNOWN_LEVEL
    }

    /**
     * @return battery voltage
     */
    open fun getBatteryVoltage(): Long {
        return UNKNOWN_VOLTAGE
    }

    /**
     * @return health code
     * @see HealthCode
     */
    open fun getBatteryHeath(): Int {
        // The default -1 matches no HealthCode value, so it stays distinct from
        // BATTERY_HEALTH_UNKNOWN (1); getBatteryStatus behaves the same against StatusCode.
        return UNKNOWN_LEVEL
    }

    /**
     * @return plugged code
     * @see PluggedCode
     */
    open fun getBatteryPlugged(): Int {
        return UNKNOWN_LEVEL
    }

    /**
     * @return status code
     * @see StatusCode
     */
    open fun getBatteryStatus(): Int {
        return UNKNOWN_LEVEL
    }

    open fun setBatteryModel(model: String): String {
        // The default result is the text "-1.0", produced from the Double sentinel rather than
        // from the model argument.
        return UNKNOWN_VALUE.toString()
    }
}
