package br.com.calnolio.sdk.android.infrastructure.helpers

/**
 * System.currentTimeMillis is wall-clock time, so its value can jump if the device clock is
 * changed.
 */
object SystemHelper {
    val currentTimeMillis: Long
        @JvmName("currentTimeMillisValue") get() = System.currentTimeMillis()

    /** The same clock, under the getter name the advanced transport calls. */
    fun getCurrentTimeMillis(): Long = currentTimeMillis
}
