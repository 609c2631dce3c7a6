package br.com.calnolio.sdk.android.infrastructure.helpers

/**
 * Clock and sleep behind one object, so the wait-for-connection loop can be driven in tests.
 */
class TimeHelper {
    fun getCurrentTime(): Long = System.currentTimeMillis()

    fun sleep(millis: Long) {
        Thread.sleep(millis)
    }
}
