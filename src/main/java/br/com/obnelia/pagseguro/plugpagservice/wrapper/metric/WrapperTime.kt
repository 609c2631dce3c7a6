/*
 * Stopwatch on SystemClock.elapsedRealtime, which keeps counting through deep sleep and ignores
 * wall-clock changes.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.metric

import android.os.SystemClock

/**
 * Measures the milliseconds since startTime.
 */
internal class WrapperTime {
    private var start = 0L

    fun startTime() {
        start = SystemClock.elapsedRealtime()
    }

    /**
     * Without an earlier startTime call, start is still 0, so the result is the whole time since
     * boot.
     */
    fun getInterval(): Long = SystemClock.elapsedRealtime() - start
}
