/*
 * Supplies CPU readings by calling shared helpers, with no state of its own beyond the sensor
 * name. Temperature is the named sensor's reading passed through getCPUTemperature, and usage
 * comes from cpuUsageCalculator.
 */
package br.com.calnolio.selvetix.hal.api.settings

import br.com.calnolio.selvetix.hal.api.settings.util.cpuUsageCalculator
import br.com.calnolio.selvetix.hal.api.settings.util.getCPUTemperature
import br.com.calnolio.selvetix.hal.api.settings.util.getSensorTemperature

class CpuInfoFromExec(
    private val sensor: String
) : CpuInfo {

    override fun getCpuTemperature(): Double {
        return getCPUTemperature(getSensorTemperature(sensor))
    }

    override fun getCpuUsage(): Double {
        return cpuUsageCalculator()
    }

}
