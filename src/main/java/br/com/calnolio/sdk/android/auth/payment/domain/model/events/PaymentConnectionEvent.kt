/*
 * Wraps a raw connection event, exposes its fields and lazily turns its error into an ErrorEvent.
 * An SDK ConnectException is classified by the type of its cause into a CONNECT_ code. Any other
 * error becomes UNKNOWN_ERROR, with a detail built from the error itself. Both paths use the
 * event's end time and the shared formatMessage layout.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.events

import time.ConnectionEvent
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
 * Equality and hashCode come from the wrapped event only, since it is the sole constructor
 * property.
 */
data class PaymentConnectionEvent(private val connectionEvent: ConnectionEvent) {
    val time get() = connectionEvent.time
    val host get() = connectionEvent.host
    val error get() = connectionEvent.error
    val carrier get() = connectionEvent.carrier
    val isAborted get() = connectionEvent.aborted
    val networkInterfaceEnum get() = connectionEvent.networkInterfaceEnum
    val hasAnAvailableNetworkInterface get() = connectionEvent.hasAnAvailableNetworkInterface
    val isSuccessful get() = connectionEvent.error == null
    val rawEvent get() = connectionEvent
    /**
     * Computed once on first read and then cached. It is null when the connection had no error,
     * which matches isSuccessful.
     */
    val errorEvent: ErrorEvent? by lazy {
        error?.let { connectError ->
            if (connectError is ConnectException) {
                // The first matching branch wins, so subclasses sit above their parents:
                // BindException, NoRouteToHostException and PortUnreachableException come before
                // SocketException, and the four specific SSL types come before SSLException. The
                // ConnectException branch tests the imported SDK type. java.net.ConnectException
                // is a SocketException and reaches CONNECT_ERROR through that branch. A null cause
                // falls to UNKNOWN_CONNECT_ERROR, 5040.
                val errorCode = when (connectError.cause) {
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

                    is EOFException ->
                        ConnectivityErrorCode.CONNECT_INTERRUPTED_ERROR

                    is NoNetworkException ->
                        ConnectivityErrorCode.NO_NETWORK_AVAILABLE

                    else -> ConnectivityErrorCode.UNKNOWN_CONNECT_ERROR
                }

                // Describes the cause, not the wrapper. A cause of UnknownHostException with a
                // null message gives code 5045 and detail "[PAYMENT_CONNECT]
                // [UnknownHostException] ".
                ErrorEvent(
                    time = time.end,
                    code = errorCode.code,
                    detail = formatMessage(
                        connectError.cause?.javaClass?.simpleName,
                        connectError.cause?.message,
                    )
                )
            } else {
                // Errors that are not a ConnectException get code 5029 and are described by their
                // own class name and message.
                ErrorEvent(
                    time = time.end,
                    code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                    detail = formatMessage(
                        connectError.javaClass.simpleName,
                        connectError.message,
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Null parts become empty, so two nulls give "[PAYMENT_CONNECT] [] " with its trailing
         * space.
         */
        fun formatMessage(
            streamTitle: String?,
            streamError: String?
        ): String = "[PAYMENT_CONNECT] [${streamTitle ?: ""}] ${streamError ?: ""}"
    }
}
