/*
 * Parcelable per-package usage that sums each received and transmitted pair into one byte count
 * for Wi-Fi, mobile and total.
 */
package br.com.calnolio.selvetix.hal.api.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppDataUsage(val packageName: String,
                   val wifiBytes: Long = -1,
                   val mobileBytes: Long = -1,
                   val totalBytes: Long = -1) : Parcelable {

    companion object {

        /**
         * Each sum clamps negative inputs to zero first: wifiRx -1 and wifiTx 500 give wifiBytes
         * 500, and both unset give 0 rather than -2.
         */
        fun transformFrom(appNetworkStats: AppNetworkStats): AppDataUsage {
            return AppDataUsage(
                    appNetworkStats.packageName,
                    wifiBytes = getValueSafe(appNetworkStats.wifiRxBytes) + getValueSafe(appNetworkStats.wifiTxBytes),
                    mobileBytes = getValueSafe(appNetworkStats.mobileRxBytes) + getValueSafe(appNetworkStats.mobileTxBytes),
                    totalBytes = getValueSafe(appNetworkStats.totalRxBytes) + getValueSafe(appNetworkStats.totalTxBytes)
            )
        }

        /**
         * Negative counters, including the -1 defaults of AppNetworkStats, count as zero.
         */
        private fun getValueSafe(value: Long): Long {
            return if (value < 0) {
                0
            } else {
                value
            }
        }

    }
}
