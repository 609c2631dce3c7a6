/*
 * Sends a request through a proxy. It first builds the connection to the real target as the base
 * class does. It then builds a second connection to a proxy host and passes the target's full URL
 * as the url query. Two repositories are involved: the overridden selectHost takes the target from
 * priorityHostRepository, while the base class holds the proxy repository. The target connection
 * supplies the method, timeouts, callbacks, headers and caching for the proxy connection that is
 * returned.
 */
package br.com.calnolio.sdk.android.transport.domain.connection

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.impl.RealConnection
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.EndpointType
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.repository.CommonPriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.repository.contract.PriorityHostRepository

import java.io.IOException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import org.slf4j.LoggerFactory

/**
 * The inherited onFailure reports to the proxy repository given to the base class, not to
 * priorityHostRepository.
 */
internal class ProxyConnectionManager(
    private val configBuilder: () -> ProxyConfiguration,
    proxyPriorityHostRepository: CommonPriorityHostRepository = CommonPriorityHostRepository(EndpointType.PROXY),
    private val priorityHostRepository: PriorityHostRepository,
    connectionData: ConnectionData,
    private val connectionBuilderFactory: ConnectionBuilderFactory = ConnectionBuilderFactory,
    onCreateConnection: (RealConnection.Builder) -> Unit = {}
) : ConnectionManager(proxyPriorityHostRepository, connectionData, connectionBuilderFactory, onCreateConnection) {

    companion object {
        val logger = LoggerFactory.getLogger("ProxyConnectionManager")
        const val HEADER_PROXY_STONECODE_KEY = "X-Stone-Code";
        const val HEADER_PROXY_SERIAL_KEY = "X-Mamba-SN";
        const val HEADER_PROXY_APP_KEY = "X-Mamba-App";
        const val QUERY_PROXY_URI = "url";
    }

    // Because of this override, super.createConnection picks the target host rather than a proxy
    // host.
    override fun selectHost(isFallback: Boolean): PriorityHost {
        return if (isFallback) priorityHostRepository.fallbackHost() else priorityHostRepository.getPriorityHost()
    }

    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    override fun createConnection(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onConnectStart: () -> Unit,
        onConnectComplete: () -> Unit,
        isFallback: Boolean
    ): Connection {
        logger.trace("createConnection()")

        // This connection to the target serves only as a template. Its URL already carries the
        // stored and per-call queries.
        val connection = super.createConnection(queries, headers, onConnectStart, onConnectComplete, isFallback)
        // The proxy host comes from the proxy repository held by the base class
        val priorityHost = super.selectHost(isFallback)

        connectionBuilderFactory.getBuilder(priorityHost).apply {

            method(connection.method)
            // The timeouts are read back from the target connection and applied as milliseconds.
            connectTimeout(connection.connectTimeout, TimeUnit.MILLISECONDS)
            readTimeout(connection.readTimeout, TimeUnit.MILLISECONDS)
            onConnectStart(connection.onConnectStart)
            onConnectComplete(connection.onConnectComplete)

            // When headers() returns null, no headers are copied.
            connection.headers()?.forEach { (key, value) -> header(key, value) }

            // configBuilder is called once per connection. Its three values are added as identity
            // headers after the copied target headers.
            configBuilder().let {
                header(HEADER_PROXY_STONECODE_KEY, it.stoneCode)
                header(HEADER_PROXY_SERIAL_KEY, it.serialNumber)
                header(HEADER_PROXY_APP_KEY, it.appKey)
            }

            // The proxy receives only this one query. The target's own queries travel inside the
            // encoded original URL.
            val originalUrl = connection.urlConnection.url.toString()
            query(QUERY_PROXY_URI, originalUrl)

            // Caching is switched on only when the target had it.
            if (connection.useCaches)
                useCaches()

            // Verification uses the proxy host's domain, because the returned connection talks to
            // the proxy.
            return build().also {
                when (priorityHost) {
                    is PriorityHost.IP -> it.setHostnameVerifier(priorityHost.domainName)
                    is PriorityHost.URL -> it.setHostnameVerifier(URL(priorityHost.url).host)
                }

                logger.trace("createConnection = {}", it)
            }
        }
    }

    // Identity values sent to the proxy as headers, read again for each connection through
    // configBuilder.
    data class ProxyConfiguration(val stoneCode: String, val serialNumber: String, val appKey: String)
}
