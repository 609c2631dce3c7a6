/*
 * Cycles Wi-Fi off and back on through WifiManager and exposes a flag that callers poll to learn
 * when the cycle is over. resetProcess clears the flag and disables Wi-Fi on the calling thread.
 * It then re-enables Wi-Fi on a one-shot background thread, which sets the flag afterwards.
 */
package br.com.calnolio.sdk.android.infrastructure.helpers

import android.content.Context
import android.net.wifi.WifiManager
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.LoggerFactory

class WifiResetManager(private val context: Context) {

    companion object {
        private val log = LoggerFactory.getLogger("WifiResetManager")
    }

    private val resetRunning = AtomicBoolean(false)

    private val wifiState2: Int
        get() {
            // An unreadable state stays UNKNOWN, which skips the reset.
            var wifiState = WifiManager.WIFI_STATE_UNKNOWN
            try {
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                wifiState = wifiManager.wifiState
            } catch (e: Throwable) {
                log.debug("Error getting wifi state: ${e.message}")
            }
            return wifiState
        }

    private fun setWifiEnabled2(enabled: Boolean) {
        try {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Failures are only logged, so the flag still turns true after a failed toggle.
            wifiManager.isWifiEnabled = enabled
        } catch (e: Throwable) {
            log.debug("Error setting wifi enabled: ${e.message}")
        }
    }

    val resetProcessExecuted: Boolean
        get() = resetRunning.get()

    fun resetProcess() {
        resetRunning.set(false)
        // Only a fully enabled radio is reset; enabling, disabling, disabled or unknown states
        // mark the reset done at once.
        if (wifiState2 == WifiManager.WIFI_STATE_ENABLED) {
            log.debug("Initiating wifi network interface reset process")
            setWifiEnabled2(false)
            val executor = Executors.newSingleThreadExecutor()
            // Bring wifi back up and flag the reset as done
            executor.execute {
                setWifiEnabled2(true)
                resetRunning.set(true)
            }
            executor.shutdown()
        } else {
            resetRunning.set(true)
        }
    }
}
