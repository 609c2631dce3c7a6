/*
 * Cycles mobile data off and back on through the hidden TelephonyManager setter reached by
 * reflection, and exposes a flag that reports when the cycle is over. resetProcess clears the flag
 * and checks the SIM and data state. It then turns data off on the calling thread and turns it
 * back on from a one-shot background thread, which then sets the flag. When the reset is skipped,
 * the flag is set at once. Callers poll resetProcessExecuted to know when to continue.
 */
package br.com.calnolio.sdk.android.infrastructure.helpers

import android.content.Context
import android.telephony.TelephonyManager
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.LoggerFactory

class MobileResetManager(private val context: Context) {

    companion object {
        private val log = LoggerFactory.getLogger("MobileResetManager")
    }

    /**
     * False while a reset is pending, true once it has completed or been skipped; atomic because a
     * background thread writes it while callers read it.
     */
    private val resetRunning = AtomicBoolean(false)

    // Reads the hidden TelephonyManager.getDataEnabled() through reflection
    private fun isMobileDataEnabled(): Boolean {
        var state = false
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val m = tm.javaClass.getDeclaredMethod("getDataEnabled")
            state = m?.invoke(tm) as Boolean
        } catch (ex: Exception) {
            log.debug("Error getting mobile data state ", ex)
        }
        return state
    }

    private val dataState2: Int
        get() {
            // An unreadable data state falls back to DATA_DISCONNECTED, which does not block the
            // reset.
            var dataState = TelephonyManager.DATA_DISCONNECTED
            try {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                dataState = telephonyManager.dataState
            } catch (e: Throwable) {
                log.debug("Error getting mobile data state: $e")
            }
            return dataState
        }

    // Toggles mobile data through the hidden TelephonyManager.setDataEnabled(boolean)
    private fun setMobileDataEnabled(enable: Boolean) {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // javaPrimitiveType selects the setDataEnabled(boolean) overload; any failure is only
            // logged, so the reset still reports completion.
            val m = tm.javaClass.getDeclaredMethod("setDataEnabled", Boolean::class.javaPrimitiveType)
            m?.invoke(tm, enable)
        } catch (ex: Exception) {
            log.debug("Error setting mobile data state", ex)
        }
    }

    val resetProcessExecuted: Boolean
        get() = resetRunning.get()

    fun resetProcess() {
        resetRunning.set(false)

        var simState: Int
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            simState = telephonyManager.simState
        } catch (e: Throwable) {
            log.debug("Error getting sim state: $e")
            // An unreadable SIM state counts as UNKNOWN, which is not ABSENT, so the reset still
            // runs.
            simState = TelephonyManager.SIM_STATE_UNKNOWN
        }

        // Skipped when there is no SIM or data is mid-connection; e.g. READY with DATA_CONNECTED
        // resets, while DATA_CONNECTING skips and marks done.
        if (simState != TelephonyManager.SIM_STATE_ABSENT && dataState2 != TelephonyManager.DATA_CONNECTING) {
            log.debug("Initiating mobile network interface reset process")
            setMobileDataEnabled(false)
            val executor = Executors.newSingleThreadExecutor()
            // Bring mobile data back up and flag the reset as done
            executor.execute {
                setMobileDataEnabled(true)
                resetRunning.set(true)
            }
            // The queued task still runs, but the executor takes no more work and its thread ends
            // afterwards.
            executor.shutdown()
        } else {
            resetRunning.set(true)
        }
    }
}
