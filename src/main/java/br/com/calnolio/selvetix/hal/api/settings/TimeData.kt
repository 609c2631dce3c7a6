/*
 * Hour, minute and second triple used for the self-exam time.
 */
package br.com.calnolio.selvetix.hal.api.settings

data class TimeData(
    val hour: Int,
    val minute: Int,
    val second: Int,
)
