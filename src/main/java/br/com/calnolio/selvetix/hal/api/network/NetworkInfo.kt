/*
 * Holds one snapshot of SIM, carrier, APN and connection type; text fields default to empty.
 */
package br.com.calnolio.selvetix.hal.api.network

data class NetworkInfo(
        val simSerialNumber: String = "",
        val carrierName: String = "",
        val apnName: String = "",
        val connectionType: NetworkConnectionType
)
