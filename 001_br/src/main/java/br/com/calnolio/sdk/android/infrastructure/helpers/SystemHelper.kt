package br.com.calnolio.sdk.android.infrastructure.helpers

/**
 * System.currentTimeMillis is wall-clock time, so its value can jump if the device clock is
 * changed.
 */
object SystemHelper {
    val currentTimeMillis: Long
        get() = System.currentTimeMillis()
}
