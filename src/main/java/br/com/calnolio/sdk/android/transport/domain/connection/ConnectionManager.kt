/*
 * Builds POST connections to a host chosen by a PriorityHostRepository, with timeouts, headers and
 * queries taken from a shared ConnectionData. createConnection picks the primary or fallback host
 * and gets a builder from the factory. It adds the stored values and then the per-call values,
 * lets the onCreateConnection hook adjust the builder, then builds the connection and sets
 * hostname verification. addHeader and addQuery change ConnectionData, so they affect every later
 * connection. onFailure passes a failure kind back to the repository.
 */
package br.com.calnolio.sdk.android.transport.domain.connection

import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.impl.RealConnection
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.repository.contract.PriorityHostRepository

import java.io.IOException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import org.slf4j.LoggerFactory

internal open class ConnectionManager(
    private val priorityHostRepository: PriorityHostRepository,
    private val connectionData: ConnectionData,
    private val connectionBuilderFactory: ConnectionBuilderFactory = ConnectionBuilderFactory,
    private val onCreateConnection: (RealConnection.Builder) -> Unit = {}
) {

    companion object {
        val logger = LoggerFactory.getLogger("ConnectionFactory")
    }

    // Open so a subclass can draw hosts from another repository. isFallback true asks for the
    // repository's fallback host instead of its priority host.
    open fun selectHost(isFallback: Boolean): PriorityHost {
        return if (isFallback) priorityHostRepository.fallbackHost() else priorityHostRepository.getPriorityHost()
    }

    fun addHeader(key: String, value: String) {
        connectionData.addHeader(key, value)
    }

    fun addQuery(key: String, value: String) {
        connectionData.addQuery(key, value)
    }

    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    open fun createConnection(
        queries: Map<String, String> = mapOf(),
        headers: Map<String, String> = mapOf(),
        onConnectStart: () -> Unit = {},
        onConnectComplete: () -> Unit = {},
        isFallback: Boolean = false
    ): Connection {
        logger.trace("createConnection()")
        logger.debug("ConnectionManager - createConnection")

        val priorityHost = selectHost(isFallback)
        val builder = connectionBuilderFactory.getBuilder(priorityHost)

        builder.post()
        builder.connectTimeout(connectionData.connectTimeout, connectionData.timeUnit)
        builder.readTimeout(connectionData.readTimeout, connectionData.timeUnit)
        builder.onConnectStart(onConnectStart)
        builder.onConnectComplete(onConnectComplete)

        // Stored ConnectionData values go first and per-call maps after, so for a shared key the
        // per-call value is applied last.
        connectionData.headers.forEach { (key, value) -> builder.header(key, value) }
        connectionData.queries.forEach { (key, value) -> builder.query(key, value) }
        headers.forEach { (key, value) -> builder.header(key, value) }
        queries.forEach { (key, value) -> builder.query(key, value) }

        // The hook runs after every default and per-call setting and before build(), so it can
        // override any of them.
        onCreateConnection(builder)

        logger.debug("ConnectionManager - connectionEvent: ()")

        val connection = builder.build()

        // Verification checks the logical domain rather than the dialed address. An IP host checks
        // its domainName, and a URL host checks the host part of its URL.
        when (priorityHost) {
            is PriorityHost.IP -> connection.setHostnameVerifier(priorityHost.domainName)
            is PriorityHost.URL -> connection.setHostnameVerifier(URL(priorityHost.url).host)
        }

        logger.debug("Host: ${connection.header("Host")}")
        logger.debug("Target Connection: ${connection.urlConnection.url}")
        return connection
    }

    fun onFailure(priorityHostFailureTypeEnum: PriorityHostFailureTypeEnum) {
        priorityHostRepository.onFailure(priorityHostFailureTypeEnum)
    }
}
