package br.com.calnolio.sdk.android.infrastructure.http.connection

import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import java.net.ProtocolException
import java.net.URLConnection

/** The service interface of some connection. */
interface Connection {
  /** Returns the status of this connection */
  val status: Status

  /** A callback to be called when this connection starts to connect */
  var onConnectStart: () -> Unit

  /** A callback to be called when this connection finishes to connect */
  var onConnectComplete: () -> Unit

  /** Returns the URL Connection of this connection */
  val urlConnection: URLConnection

  /** The method of this connection */
  @set:Throws(ProtocolException::class) var method: Method

  /** Returns the timeout to be used when the connection is being established */
  var connectTimeout: Int

  /** Returns the timeout to be used while data is being read */
  var readTimeout: Int

  /** If this connection will use caching or not */
  var useCaches: Boolean

  /** Gets the header by name */
  fun header(name: String): String?

  /** Returns the headers of this connection */
  fun headers(): Map<String, String>

  /** Add an header to this connection */
  fun header(name: String, value: String)

  /**
   * Connect with the specified endpoint
   *
   * @throws [ConnectException] If this connection can't make the necessary connection handshaking
   * with the specified host.
   */
  @Throws(ConnectException::class) fun connect()

  /** Disconnect with this connection. */
  fun disconnect()

  /**
   * Verify the hostname provided in the connection against [hostnameOverride] instead of the
   * actual hostname.
   */
  fun setHostnameVerifier(hostnameOverride: String = "sdk.payments.example")
}
