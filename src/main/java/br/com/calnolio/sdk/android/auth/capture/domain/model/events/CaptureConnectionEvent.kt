/*
 * Wraps a raw connection event, exposes its fields, and adds a structured ErrorEvent when the
 * event carries an error. The error is classified by its type. A ConnectException is mapped
 * through its cause onto a CONNECT_* code from ConnectivityErrorCode, and anything else gets
 * UNKNOWN_ERROR. Both cases get a message built by formatMessage and the end time of the event.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.events

import br.com.calnolio.sdk.android.commons.analytics.transport.NetworkInterfaceEnum
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.NoNetworkException
import time.ConnectionEvent
import app.time.TimeRange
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
 * As a data class with one constructor property, its equality and hashCode depend only on the
 * wrapped event.
 */
data class CaptureConnectionEvent @JvmOverloads constructor(
  private val connectionEvent: ConnectionEvent
) {

  companion object {
    /**
     * Nulls become empty text. For example, ("SocketTimeoutException", "timed out") gives
     * "[CAPTURE_CONNECT] [SocketTimeoutException] timed out", and (null, null) gives
     * "[CAPTURE_CONNECT] [] " with a trailing space.
     */
    fun formatMessage(detail: String?, message: String?): String {
      val d = detail ?: ""
      val m = message ?: ""
      return StringBuilder("[CAPTURE_CONNECT]").append(" [").append(d).append("]").append(" ").append(m).toString()
    }
  }

  val rawEvent: ConnectionEvent
    get() = connectionEvent

  /**
   * Success means only that there is no error, so an aborted event with a null error also counts
   * as successful.
   */
  val isSuccessful: Boolean
    get() = rawEvent.error == null

  val isAborted: Boolean
    get() = rawEvent.aborted

  val error: Throwable?
    get() = rawEvent.error

  val time: TimeRange
    get() = rawEvent.time

  /**
   * Null if the connection was successful, non null by otherwise.
   */
  val errorEvent: ErrorEvent? by lazy {
    // Built once on first access and then cached.
    rawEvent.error?.run { createErrorEventByError(this) }
  }

  private fun createErrorEventByError(error: Throwable): ErrorEvent {
    var errorEvent: ErrorEvent = if (error is ConnectException) {
      val cause = error.cause
      // Order matters because each branch is a subtype test. BindException, NoRouteToHostException
      // and PortUnreachableException must come before their parent SocketException, and the four
      // SSL subclasses must come before SSLException, or they would collapse into the generic
      // code. The ConnectException tested here is the commons type imported above, not java.net's.
      // A null cause lands in the else branch as UNKNOWN_CONNECT_ERROR.
      val errorCode: ConnectivityErrorCode = when (cause) {
        is SocketTimeoutException ->
          ConnectivityErrorCode.CONNECT_TIMEOUT
        is ConnectException ->
          ConnectivityErrorCode.CONNECT_ERROR
        is BindException ->
          ConnectivityErrorCode.CONNECT_BIND_ERROR
        is NoRouteToHostException ->
          ConnectivityErrorCode.CONNECT_NO_ROUTE_ERROR
        is PortUnreachableException ->
          ConnectivityErrorCode.CONNECT_PORT_UNREACHABLE
        is SocketException ->
          ConnectivityErrorCode.CONNECT_ERROR
        is ProtocolException ->
          ConnectivityErrorCode.CONNECT_PROTOCOL_ERROR
        is UnknownHostException ->
          ConnectivityErrorCode.CONNECT_UNKNOWN_HOST_ERROR
        is UnknownServiceException ->
          ConnectivityErrorCode.CONNECT_UNKNOWN_SERVICE_ERROR
        is MalformedURLException ->
          ConnectivityErrorCode.CONNECT_MAL_FORMED_URL
        is URISyntaxException ->
          ConnectivityErrorCode.CONNECT_URI_SYNTAX_ERROR
        is HttpRetryException ->
          ConnectivityErrorCode.CONNECT_HTTP_RETRY_ERROR
        is SSLHandshakeException ->
          ConnectivityErrorCode.CONNECT_SSL_HANDSHAKE_ERROR
        is SSLKeyException ->
          ConnectivityErrorCode.CONNECT_SSL_KEY_ERROR
        is SSLPeerUnverifiedException ->
          ConnectivityErrorCode.CONNECT_SSL_PEER_UNVERIFIED_ERROR
        is SSLProtocolException ->
          ConnectivityErrorCode.CONNECT_SSL_PROTOCOL_ERROR
        is SSLException ->
          ConnectivityErrorCode.CONNECT_SSL_ERROR
        is EOFException ->
          ConnectivityErrorCode.CONNECT_INTERRUPTED_ERROR
        is NoNetworkException ->
          ConnectivityErrorCode.NO_NETWORK_AVAILABLE
        else ->
          ConnectivityErrorCode.UNKNOWN_CONNECT_ERROR
      }
      // The detail names the cause's class, not the wrapper's. A null cause leaves it null, which
      // formatMessage turns into empty brackets.
      val detail: String? = cause?.run { this::class.java.simpleName }
      val message: String = formatMessage(detail, cause?.message)
      // The error is stamped with the end of the event's time range.
      ErrorEvent(rawEvent.time.end, errorCode.code, message)
    } else {
      // Any other error is described by its own class and message, since no cause is inspected.
      val detail: String = error::class.java.simpleName
      val message: String = formatMessage(detail, error.message)
      ErrorEvent(rawEvent.time.end, ConnectivityErrorCode.UNKNOWN_ERROR.code, message)
    }
    return errorEvent
  }

  val host: String
    get() = rawEvent.host

  val carrier: String?
    get() = rawEvent.carrier

  val hasAnAvailableNetworkInterface: Boolean
    get() = rawEvent.hasAnAvailableNetworkInterface

  val networkInterfaceEnum: NetworkInterfaceEnum?
    get() = rawEvent.networkInterfaceEnum
}
