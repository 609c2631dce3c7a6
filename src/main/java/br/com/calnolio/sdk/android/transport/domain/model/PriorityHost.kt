/*
 * Models a host given either as an IP address with domain name, port, path and protocol, or as one
 * whole URL string.
 */
package br.com.calnolio.sdk.android.transport.domain.model

sealed class PriorityHost{
    data class IP(
        val domainName: String,
        val ip: String,
        val port: Int,
        val path: String = "",
        val protocol: String = HTTPS_PROTOCOL,
    ): PriorityHost(){
        companion object {
            const val HTTP_PROTOCOL = "http"
            const val HTTPS_PROTOCOL = "https"
        }
    }
    data class URL(val url: String): PriorityHost()
}
