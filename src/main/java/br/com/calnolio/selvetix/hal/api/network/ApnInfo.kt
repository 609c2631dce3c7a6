/*
 * Holds a carrier's APN name and credentials with an optional proxy; @JvmOverloads lets Java
 * callers leave the proxy out.
 */
package br.com.calnolio.selvetix.hal.api.network

import java.net.InetSocketAddress

data class ApnInfo @JvmOverloads constructor(val carrierName: String,
                   val apn: String,
                   val user: String,
                   val password: String,
                   val proxy: InetSocketAddress? = null)
