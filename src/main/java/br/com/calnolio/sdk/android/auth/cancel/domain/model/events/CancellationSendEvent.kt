/*
 * Wraps one raw send for the cancellation flow, exposing its timing, network and error fields and
 * a list of its connection attempts, each wrapped as a CancellationConnectionEvent. Any error
 * becomes an ErrorEvent once, on the first read of errorEvent. A ReadException is classified into
 * a READ_ code by its cause, and any other throwable gets UNKNOWN_ERROR. Each wrapped connection
 * attempt carries its own errorEvent with CONNECT_ codes, separate from this one.
 */
package br.com.calnolio.sdk.android.auth.cancel.domain.model.events

import app.time.EventSender
import app.time.TimeRange
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import java.io.EOFException
import java.net.BindException
import java.net.ConnectException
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
 * Equality and hashCode come only from the wrapped sender; the cached list and error are not
 * compared.
 */
data class CancellationSendEvent(
    private val sendEvent: EventSender
) {
    val rawEvent: EventSender
        get() = sendEvent

    /**
     * Mapped once on first access and then reused, keeping the raw events' order; an empty raw
     * list gives an empty list.
     */
    val connectionEventList: List<CancellationConnectionEvent> by lazy {
        rawEvent.connectionEvents.map { CancellationConnectionEvent(it) }
    }

    val time: TimeRange
        get() = rawEvent.time

    val hasAnAvailableNetworkInterface: Boolean
        get() = rawEvent.hasAnAvailableNetworkInterface

    val error: Throwable?
        get() = rawEvent.error

    /**
     * Only a begin time above zero counts as processed, so a range still at 0 reads as never sent.
     */
    val wasProcessed: Boolean
        get() = time.begin > 0

    fun isSuccessful(): Boolean = rawEvent.error == null

    /**
     * Computed once and cached; null when error is null, and stamped with time.end as read at
     * first access.
     */
    private val errorEventLazy by lazy {
        error?.let { error ->
            if (error is ReadException) {
                // Here ConnectException is the java.net type, a SocketException subclass, so its
                // branch must stay above the SocketException one; a null or unlisted cause gives
                // UNKNOWN_READ_ERROR ("5060").
                val cause = error.cause
                // Subclasses are matched before their superclasses
                val code = when (cause) {
                    is SocketTimeoutException -> ConnectivityErrorCode.READ_TIMEOUT
                    is ConnectException -> ConnectivityErrorCode.READ_ERROR
                    is BindException -> ConnectivityErrorCode.READ_BIND_ERROR
                    is NoRouteToHostException -> ConnectivityErrorCode.READ_NO_ROUTE_ERROR
                    is PortUnreachableException -> ConnectivityErrorCode.READ_PORT_UNREACHABLE
                    is SocketException -> ConnectivityErrorCode.READ_ERROR
                    is ProtocolException -> ConnectivityErrorCode.READ_PROTOCOL_ERROR
                    is UnknownHostException -> ConnectivityErrorCode.READ_UNKNOWN_HOST_ERROR
                    is UnknownServiceException -> ConnectivityErrorCode.READ_UNKNOWN_SERVICE_ERROR
                    is MalformedURLException -> ConnectivityErrorCode.READ_MAL_FORMED_URL
                    is URISyntaxException -> ConnectivityErrorCode.READ_URI_SYNTAX_ERROR
                    is HttpRetryException -> ConnectivityErrorCode.READ_HTTP_RETRY_ERROR
                    is SSLHandshakeException -> ConnectivityErrorCode.READ_SSL_HANDSHAKE_ERROR
                    is SSLKeyException -> ConnectivityErrorCode.READ_SSL_KEY_ERROR
                    is SSLPeerUnverifiedException -> ConnectivityErrorCode.READ_SSL_PEER_UNVERIFIED_ERROR
                    is SSLProtocolException -> ConnectivityErrorCode.READ_SSL_PROTOCOL_ERROR
                    is SSLException -> ConnectivityErrorCode.READ_SSL_ERROR
                    is EOFException -> ConnectivityErrorCode.READ_INTERRUPTED_ERROR
                    else -> ConnectivityErrorCode.UNKNOWN_READ_ERROR
                }

                // Example: a ReadException caused by EOFException("unexpected end") gives code
                // "5075" and detail "[CANCELLATION_SEND] [EOFException] unexpected end".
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
                // Errors that are not ReadException get "5029" and are described by their own
                // class and message.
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

    val errorEvent: ErrorEvent?
        get() = errorEventLazy

    companion object {
        /**
         * Null parts become empty text between the fixed tag and the brackets.
         */
        private fun buildLogMessage(exceptionType: String?, exceptionMessage: String?) =
            "[CANCELLATION_SEND] [${exceptionType ?: ""}] ${exceptionMessage ?: ""}"
    }
}
