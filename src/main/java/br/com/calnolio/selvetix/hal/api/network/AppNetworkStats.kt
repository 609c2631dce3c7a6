/*
 * Holds one package's transmitted and received byte counters for Wi-Fi, mobile and total; every
 * counter defaults to -1, which AppDataUsage.transformFrom treats as zero.
 */
package br.com.calnolio.selvetix.hal.api.network

data class AppNetworkStats(val packageName: String,
                           val wifiTxBytes: Long = -1,
                           val wifiRxBytes: Long = -1,
                           val mobileTxBytes: Long = -1,
                           val mobileRxBytes: Long = -1,
                           val totalTxBytes: Long = -1,
                           val totalRxBytes: Long = -1)
