package br.com.calnolio.selvetix.hal.api.settings

/**
 * CPU temperature and usage, as the device reports them.
 */
interface CpuInfo {
    fun getCpuTemperature(): Double
    fun getCpuUsage(): Double
}
