/*
 * Reads CPU load and temperature from Linux proc and sysfs files, turning each failure into a
 * logged -1.0 or null rather than an exception. getSensorTemperature returns the thermal folder
 * whose type matches a name. getCPUTemperature reads the temp file inside that folder, so the
 * located path can be passed straight to it.
 */
package br.com.calnolio.selvetix.hal.api.settings.util

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.RandomAccessFile
import org.slf4j.LoggerFactory

/**
 * Length of the "cpu" label plus the two spaces after it on the aggregate line, so what remains
 * starts at the first counter.
 */
private const val CPU_AND_SPACE_PREFIX_SIZE = 5

private const val IDLE_CPU_INDEX = 3

private const val MAX_TEMPERATURE = 51.0

private const val NON_IDLE_CPU_TIME = 1.0

private val logger = LoggerFactory.getLogger("CPU-TEMPERATURE")

internal fun cpuUsageCalculator(): Double {
    //Calculates the System CPU usage in percentage
    return try {
        val randomAccessFile = RandomAccessFile("/proc/stat", "r")
        val stat: String = randomAccessFile.use { it.readLine() }
        val lineStat: List<String> =
            stat.drop(CPU_AND_SPACE_PREFIX_SIZE).split("\\s+".toRegex())
        val status: String = lineStat[IDLE_CPU_INDEX]
        // Sums every counter on the line, so with counters 100 0 50 850 the total is 1000 and idle
        // is 850, giving (1.0 - 0.85) * 100 = 15.
        val totalTime = lineStat.map { it.toLong() }.sum().toDouble()

        val idleTimeCPUAverage =
            status.toDouble() / totalTime // Average of the Idle CPU (it means, the CPU not in used by the system)
        (NON_IDLE_CPU_TIME - idleTimeCPUAverage) * 100
    } catch (e: Exception) {
        logger.error("Error calculating CPU usage - ${e.message}")
        e.printStackTrace()
        -1.0
    }
}

internal fun getCPUTemperature(filepath: String?): Double {
    //Calculates the System CPU temperature
    return try {
        if (filepath != null) {
            val process = Runtime.getRuntime().exec("cat $filepath/temp")
            process.waitFor()
            val read: String? = BufferedReader(InputStreamReader(process.inputStream)).readLine()
            if (read != null) {
                read.toDouble() // Temp
            } else {
                // A command that runs but prints nothing yields MAX_TEMPERATURE, while a null path
                // or any exception yields -1.0.
                MAX_TEMPERATURE
            }
        } else {
            -1.0
        }

    } catch (e: Exception) {
        logger.error("Error calculating CPU temperature  - ${e.message}")
        e.printStackTrace()
        -1.0
    }


}

internal fun getSensorTemperature(sensor: String): String? {
    //Locates the Sensor folder for the CPU temperature
    try {
        val process = Runtime.getRuntime().exec("ls sys/class/thermal/")
        process.waitFor()
        val lsList = ArrayList<String>()
        BufferedReader(InputStreamReader(process.inputStream)).forEachLine { lsList.add(it) }
        process.destroy()

        lsList.forEach { _sensor ->
            val process = Runtime.getRuntime().exec("cat sys/class/thermal/$_sensor/type")
            process.waitFor()
            val sensorFound = BufferedReader(InputStreamReader(process.inputStream)).use { it.readLine() }
            process.destroy()
            // The first folder whose type line equals sensor wins; no match, or any exception,
            // falls through to null.
            if (sensorFound == sensor) {
                return "sys/class/thermal/$_sensor"
            }
        }
    } catch (e: Exception) {
        logger.error("Error locating the Sensor - ${e.message}")
        e.printStackTrace()
    }
    return null
}
