/*
 * Turns a PriorityHost into a RealConnection builder. An IP host is addressed by its ip, port,
 * path and protocol, and its domain name is sent as the Host header; a URL host is addressed by
 * its URL.
 */
package br.com.calnolio.sdk.android.transport.domain.connection

import br.com.calnolio.sdk.android.infrastructure.http.connection.impl.RealConnection
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost

internal object ConnectionBuilderFactory {

    fun getBuilder(priorityHost: PriorityHost): RealConnection.Builder {
        return when (priorityHost) {
            is PriorityHost.IP -> {
                RealConnection.builder(priorityHost.ip, priorityHost.port, priorityHost.path, priorityHost.protocol)
                    .apply { header("Host", priorityHost.domainName) }
            }
            is PriorityHost.URL -> RealConnection.builder(priorityHost.url)
        }
    }
}
