/*
 * Kinds of network link the device reports, NONE when unconnected.
 */
package br.com.calnolio.selvetix.hal.api.network

enum class NetworkConnectionType {
    NONE,
    WIFI,
    MOBILE_GPRS,
    MOBILE_3G,
    MOBILE_4G
}
