/*
 * Wraps a raw send event for one capture transaction, exposing its timing, outcome and error, plus
 * its connection events wrapped as CaptureConnectionEvent. When an error is present, it is turned
 * once into an ErrorEvent. A ReadException is classified by its cause into a READ_* code from
 * ConnectivityErrorCode, and any other error gets UNKNOWN_ERROR. Messages use the same layout as
 * the connection wrapper but with the [CAPTURE_SEND] prefix.
 */
package br.com.calnolio.sdk.android.auth.capture.domain.model.events

import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import app.time.EventSender as SendEvent
import app.time.TimeRange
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
 * A SendEvent contains information about the time that a transaction started and ended, if was
 * successful or not, the ConnectionEvents, and the error properties.
 *
 * The `errorEvent` has a getter that returns an ErrorEvent Class Object to manipulate a
 * structured error.
 */
data class CaptureSendEvent @JvmOverloads constructor(
  private val sendEvent: SendEvent
) {

  companion object {
    /**
     * Example: ("EOFException", null) gives "[CAPTURE_SEND] [EOFException] ", with the missing
     * message left empty.
     */
    fun formatMessage(detail: String?, message: String?): String {
      val d = detail ?: ""
      val m = message ?: ""
      return StringBuilder("[CAPTURE_SEND]").append(" [").append(d).append("]").append(" ").append(m).toString()
    }
  }

  val rawEvent: SendEvent
    get() = sendEvent

  val time: TimeRange
    get() = rawEvent.time

  /**
   * A transaction counts as processed only when its start time is positive, so a begin of zero or
   * below reads as never started.
   */
  val wasProcessed: Boolean
    get() = time.begin > 0L

  /**
   * Depends only on the error being null, not on wasProcessed, so an unprocessed event with no
   * error still reports success.
   */
  val isSuccessful: Boolean
    get() = rawEvent.error == null

  val error: Throwable?
    get() = rawEvent.error

  /**
   * Null if the transaction was successful, non null by otherwise.
   */
  val errorEvent: ErrorEvent? by lazy {
    // Computed once on first access and reused afterwards.
    rawEvent.error?.run { createErrorEventByError(this) }
  }

  private fun createErrorEventByError(error: Throwable): ErrorEvent {
    var errorEvent: ErrorEvent = if (error is ReadException) {
      val cause = error.cause
      // Only a ReadException is unwrapped to its cause. Subclasses are tested ahead of their
      // parents: java.net.ConnectException and the three other SocketException subtypes come
      // before SocketException, and the SSL subtypes come before SSLException. A null cause falls
      // to UNKNOWN_READ_ERROR.
      val errorCode: ConnectivityErrorCode = when (cause) {
        is SocketTimeoutException ->
          ConnectivityErrorCode.READ_TIMEOUT
        is ConnectException ->
          ConnectivityErrorCode.READ_ERROR
        is BindException ->
          ConnectivityErrorCode.READ_BIND_ERROR
        is NoRouteToHostException ->
          ConnectivityErrorCode.READ_NO_ROUTE_ERROR
        is PortUnreachableException ->
          ConnectivityErrorCode.READ_PORT_UNREACHABLE
        is SocketException ->
          ConnectivityErrorCode.READ_ERROR
        is ProtocolException ->
          ConnectivityErrorCode.READ_PROTOCOL_ERROR
        is UnknownHostException ->
          ConnectivityErrorCode.READ_UNKNOWN_HOST_ERROR
        is UnknownServiceException ->
          ConnectivityErrorCode.READ_UNKNOWN_SERVICE_ERROR
        is MalformedURLException ->
          ConnectivityErrorCode.READ_MAL_FORMED_URL
        is URISyntaxException ->
          ConnectivityErrorCode.READ_URI_SYNTAX_ERROR
        is HttpRetryException ->
          ConnectivityErrorCode.READ_HTTP_RETRY_ERROR
        is SSLHandshakeException ->
          ConnectivityErrorCode.READ_SSL_HANDSHAKE_ERROR
        is SSLKeyException ->
          ConnectivityErrorCode.READ_SSL_KEY_ERROR
        is SSLPeerUnverifiedException ->
          ConnectivityErrorCode.READ_SSL_PEER_UNVERIFIED_ERROR
        is SSLProtocolException ->
          ConnectivityErrorCode.READ_SSL_PROTOCOL_ERROR
        is SSLException ->
          ConnectivityErrorCode.READ_SSL_ERROR
        is EOFException ->
          ConnectivityErrorCode.READ_INTERRUPTED_ERROR
        else ->
          ConnectivityErrorCode.UNKNOWN_READ_ERROR
      }
      // The detail and message come from the cause. For example, a ReadException wrapping
      // SocketTimeoutException("Read timed out") gives READ_TIMEOUT's code "5007" and the message
      // "[CAPTURE_SEND] [SocketTimeoutException] Read timed out".
      val detail: String? = cause?.run { this::class.java.simpleName }
      val message: String = formatMessage(detail, cause?.message)
      ErrorEvent(rawEvent.time.end, errorCode.code, message)
    } else {
      // Any other error is described by its own class and message and gets UNKNOWN_ERROR's code
      // "5029".
      val detail: String = error::class.java.simpleName
      val message: String = formatMessage(detail, error.message)
      ErrorEvent(rawEvent.time.end, ConnectivityErrorCode.UNKNOWN_ERROR.code, message)
    }
    return errorEvent
  }

  /**
   * The list contains the connection events of this transaction.
   */
  val connectionEventList: List<CaptureConnectionEvent> by lazy {
    // Each plus returns a new list, so the result keeps the raw order, and an empty source yields
    // an empty list. The list is built once and then cached.
    var captureConnectionEventList = listOf<CaptureConnectionEvent>()
    for (rawConnectionEvent in rawEvent.connectionEvents) {
      val captureConnectionEvent = CaptureConnectionEvent(rawConnectionEvent)
      captureConnectionEventList = captureConnectionEventList.plus(captureConnectionEvent)
    }
    captureConnectionEventList
  }

  val hasAnAvailableNetworkInterface: Boolean
    get() = rawEvent.hasAnAvailableNetworkInterface
}
