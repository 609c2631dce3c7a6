/*
 * Wraps a raw send event and exposes its timing, error and network flag. It also wraps each of its
 * connection events as a PaymentConnectionEvent and lazily turns its error into an ErrorEvent. A
 * ReadException is classified by its cause into a READ_ code, and any other error becomes
 * UNKNOWN_ERROR. Both paths take the send's end time and this file's formatMessage, whose
 * PAYMENT_SEND prefix keeps these details apart from connection ones.
 */
package br.com.calnolio.sdk.android.auth.payment.domain.model.events

import app.time.EventSender
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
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

data class PaymentSendEvent(private val sendEvent: EventSender) {
    val time get() = sendEvent.time
    val error get() = sendEvent.error
    val rawEvent get() = sendEvent
    /**
     * Built once on first read, keeping the order of the raw connection events.
     */
    val connectionEventList: List<PaymentConnectionEvent> by lazy {
        sendEvent.connectionEvents.map { PaymentConnectionEvent(it) }
    }

    /**
     * Cached after the first read, and null exactly when isSuccessful is true.
     */
    val errorEvent: ErrorEvent? by lazy {
        sendEvent.error?.let { sendError ->
            if(sendError is ReadException) {
                // The first match wins, so java.net.ConnectException and the other SocketException
                // subclasses are tested before SocketException, and the specific SSL types before
                // SSLException. Both ConnectException and plain SocketException give READ_ERROR,
                // 5009. A null or unlisted cause gives UNKNOWN_READ_ERROR, 5060.
                val errorCode = when(sendError.cause) {
                    is SocketTimeoutException -> ConnectivityErrorCode.READ_TIMEOUT

                    is java.net.ConnectException -> ConnectivityErrorCode.READ_ERROR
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

                            is EOFException ->
                            ConnectivityErrorCode.READ_INTERRUPTED_ERROR

                    else -> ConnectivityErrorCode.UNKNOWN_READ_ERROR
                }

                // Describes the cause. A SocketTimeoutException cause with a null message gives
                // code 5007 and detail "[PAYMENT_SEND] [SocketTimeoutException] ".
                ErrorEvent(
                    time = sendEvent.time.end,
                    code = errorCode.code,
                    detail = formatMessage(
                        sendError.cause?.javaClass?.simpleName,
                        sendError.cause?.message,
                    )
                )
            } else {
                // Other errors get code 5029 and are described by their own class name and
                // message.
                ErrorEvent(
                    time = sendEvent.time.end,
                    code = ConnectivityErrorCode.UNKNOWN_ERROR.code,
                    detail = formatMessage(
                        sendError.javaClass.simpleName,
                        sendError.message,
                    )
                )
            }
        }
    }

    /**
     * A begin time of 0 or below counts as not processed, while any positive start marks the send
     * as run.
     */
    val wasProcessed get() = time.begin > 0
    val isSuccessful get() = sendEvent.error == null
    val hasAnAvailableNetworkInterface get() = sendEvent.hasAnAvailableNetworkInterface


    companion object {
        fun formatMessage(
            streamTitle: String?,
            streamError: String?
        ): String = "[PAYMENT_SEND] [${streamTitle ?: ""}] ${streamError ?: ""}"
    }

}
