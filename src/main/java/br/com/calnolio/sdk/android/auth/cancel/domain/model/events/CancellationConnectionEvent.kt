/*
 * Wraps one raw connection attempt for the cancellation flow, exposing its fields through
 * read-only getters and turning any error into an ErrorEvent that carries a connectivity code. The
 * error is classified once, on the first read of errorEvent. An SDK ConnectException is mapped to
 * a CONNECT_ code by the type of its cause, and any other throwable gets UNKNOWN_ERROR. The detail
 * text gives the classified throwable's simple class name and message behind a fixed tag.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.events

import time.ConnectionEvent
import app.time.TimeRange
import br.com.calnolio.sdk.android.commons.analytics.transport.NetworkInterfaceEnum
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.NoNetworkException
import java.io.EOFException
import java.net.BindException
import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException

/**
 * Equality, hashCode and toString come only from the wrapped event; the lazily built error is not
 * part of them.
 */
data class CancellationConnectionEvent(
    private val connectionEvent: ConnectionEvent
) {
    val rawEvent: ConnectionEvent
        get() = connectionEvent

    val time: TimeRange
        get() = rawEvent.time

    val networkInterfaceEnum: NetworkInterfaceEnum?
        get() = rawEvent.networkInterfaceEnum

    val carrier: String?
        get() = rawEvent.carrier

    val host: String?
        get() = rawEvent.host

    val hasAnAvailableNetworkInterface: Boolean
        get() = rawEvent.hasAnAvailableNetworkInterface

    val error: Throwable?
        get() = rawEvent.error

    /**
     * Read straight from the raw event and independent of isSuccessful, so an aborted attempt that
     * carries no error also reports success.
     */
    fun isAborted(): Boolean = rawEvent.aborted
    fun isSuccessful(): Boolean = rawEvent.error == null

    /**
     * Built once, on first access, and cached for the object's life; null whenever error is null.
     * The timestamp is the end of the time range as read at that first access.
     */
    private val errorEventLazy by lazy {
        error?.let { error ->
            if (error is ConnectException) {
                // The cause, not the wrapper, picks the code; a null cause or an unlisted type
                // falls to UNKNOWN_CONNECT_ERROR ("5040").
                val cause = error.cause
                // Subclasses are matched before their superclasses
                val code = when (cause) {
                    is SocketTimeoutException -> ConnectivityErrorCode.CONNECT_TIMEOUT
                    is ConnectException -> ConnectivityErrorCode.CONNECT_ERROR
                    is BindException -> ConnectivityErrorCode.CONNECT_BIND_ERROR
                    is NoRouteToHostException -> ConnectivityErrorCode.CONNECT_NO_ROUTE_ERROR
                    is PortUnreachableException -> ConnectivityErrorCode.CONNECT_PORT_UNREACHABLE
                    is SocketException -> ConnectivityErrorCode.CONNECT_ERROR
                    is ProtocolException -> ConnectivityErrorCode.CONNECT_PROTOCOL_ERROR
                    is UnknownHostException -> ConnectivityErrorCode.CONNECT_UNKNOWN_HOST_ERROR
                    is UnknownServiceException -> ConnectivityErrorCode.CONNECT_UNKNOWN_SERVICE_ERROR
                    is MalformedURLException -> ConnectivityErrorCode.CONNECT_MAL_FORMED_URL
                    is URISyntaxException -> ConnectivityErrorCode.CONNECT_URI_SYNTAX_ERROR
                    is HttpRetryException -> ConnectivityErrorCode.CONNECT_HTTP_RETRY_ERROR
                    is SSLHandshakeException -> ConnectivityErrorCode.CONNECT_SSL_HANDSHAKE_ERROR
                    is SSLKeyException -> ConnectivityErrorCode.CONNECT_SSL_KEY_ERROR
                    is SSLPeerUnverifiedException -> ConnectivityErrorCode.CONNECT_SSL_PEER_UNVERIFIED_ERROR
                    is SSLProtocolException -> ConnectivityErrorCode.CONNECT_SSL_PROTOCOL_ERROR
                    is SSLException -> ConnectivityErrorCode.CONNECT_SSL_ERROR
                    is EOFException -> ConnectivityErrorCode.CONNECT_INTERRUPTED_ERROR
                    is NoNetworkException -> ConnectivityErrorCode.NO_NETWORK_AVAILABLE
                    else -> ConnectivityErrorCode.UNKNOWN_CONNECT_ERROR
                }

                // Example: a SocketTimeoutException cause with message "connect timed out" gives
                // code "5005" and detail "[CANCELLATION_CONNECT] [SocketTimeoutException] connect
                // timed out".
                ErrorEvent(
                    time = time.end,
                    code = code.code,
                    detail =
                        buildLogMessage(
                            cause?.javaClass?.simpleName,
                            cause?.message
                        )
                )

            } else {
                // Errors not wrapped in ConnectException get "5029" and are described by their own
                // class and message rather than by a cause.
                ErrorEvent(
                    time = time.end,
                    code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                    detail = buildLogMessage(
                        error.javaClass.simpleName,
                        error.message
                    )
                )
            }
        }
    }

    /**
     * Null when the attempt had no error.
     */
    val errorEvent: ErrorEvent?
        get() = errorEventLazy

    companion object {
        /**
         * Null parts become empty text, so a null cause yields "[CANCELLATION_CONNECT] [] " with
         * the brackets kept.
         */
        private fun buildLogMessage(exceptionType: String?, exceptionMessage: String?) =
            "[CANCELLATION_CONNECT] [${exceptionType ?: ""}] ${exceptionMessage ?: ""}"
    }
}
