package br.com.calnolio.sdk.android.infrastructure.http.connection.impl

import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.connection.Method
import br.com.calnolio.sdk.android.infrastructure.http.connection.Status
import br.com.calnolio.sdk.android.infrastructure.http.connection.applyQueryParams
import java.io.IOException
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.net.URLConnection
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** A real implementation of [Connection] */
class RealConnection private constructor(override val urlConnection: URLConnection) : Connection {
  companion object {
    /**
     * Internal so HostnameOverrideVerifier can log through it.
     */
    internal val logger: Logger = LoggerFactory.getLogger("RealConnection")

    fun builder(url: String): Builder = Builder.URLBased(url)

    fun builder(ip: String, port: Int, path: String, protocol: String): Builder =
      Builder.IPBased(ip, port, path, protocol)
  }

  /**
   * Starts IDLE; only connect and disconnect change it.
   */
  override var status: Status = Status.IDLE
    private set

  override var onConnectStart: () -> Unit = {}
  override var onConnectComplete: () -> Unit = {}

  /**
   * Caching is off until set otherwise; build() sets it again from the builder.
   */
  init {
    urlConnection.useCaches = false
  }

  @Throws(ConnectException::class)
  override fun connect() {
    // Set before onConnectStart so the callback sees CONNECTING.
    status = Status.CONNECTING

    onConnectStart()
    try {
      urlConnection.connect()
      status = Status.CONNECTED
    } catch (throwable: Throwable) {
      // Any failure, unchecked ones too, leaves ERROR and is rethrown wrapped in ConnectException.
      status = Status.ERROR
      throw ConnectException(throwable)
    } finally {
      // Runs on success and failure, after status is final.
      onConnectComplete()
    }
  }

  override fun disconnect() {
    // Repeated calls do nothing. Status becomes CLOSED before the call below, so it stays CLOSED
    // even if that throws. Connections that are not HTTP only change status.
    if (status == Status.CLOSED) return
    status = Status.CLOSED

    try {
      (urlConnection as? HttpURLConnection)?.disconnect()
    } catch (e: IllegalArgumentException) {
      logger.error(
        "IllegalArgumentException is expected when disconnect happens when disconnected ",
        e
      )
    }
  }

  /**
   * Milliseconds; 0 means no timeout.
   */
  override var connectTimeout: Int
    get() = urlConnection.connectTimeout
    set(value) {
      urlConnection.connectTimeout = value
    }

  /**
   * Casts throw ClassCastException if the connection is not HTTP. A method name outside Method,
   * such as HEAD, makes valueOf throw.
   */
  @set:Throws(ProtocolException::class)
  override var method: Method
    get() =
      when ((urlConnection as HttpURLConnection).requestMethod) {
        // A null method reads as GET.
        null -> Method.GET
        else -> Method.valueOf(urlConnection.requestMethod)
      }
    set(value) {
      // The method read further down returns the value just set, so doOutput is false only for
      // GET.
      urlConnection as HttpURLConnection
      urlConnection.requestMethod = value.name
      urlConnection.doInput = true

      // If it's allowed to write out a body
      urlConnection.doOutput = method != Method.GET
    }

  override var readTimeout: Int
    get() = urlConnection.readTimeout
    set(value) {
      urlConnection.readTimeout = value
    }

  override var useCaches: Boolean
    get() = urlConnection.useCaches
    set(value) {
      urlConnection.useCaches = value
    }

  override fun header(name: String): String? = urlConnection.getRequestProperty(name)

  override fun header(name: String, value: String) {
    urlConnection.setRequestProperty(name, value)
  }

  /**
   * Only the first value of each header is kept.
   */
  override fun headers(): Map<String, String> =
    urlConnection.requestProperties.mapValues { it.value.first() }

  /**
   * Only HTTPS connections change. The current verifier is wrapped and still does the check.
   */
  override fun setHostnameVerifier(hostnameOverride: String) {
    when (urlConnection) {
      is HttpsURLConnection ->
        urlConnection.hostnameVerifier =
          HostnameOverrideVerifier(
            hostnameOverride,
            urlConnection.hostnameVerifier
          )
    }
  }

  sealed class Builder {
    var segment: String = ""
    var method: Method = Method.GET
    /**
     * Both default to 60000 ms, which is 60 seconds.
     */
    var connectTimeout: Int = 60000
    var readTimeout: Int = 60000

    var cachingEnabled = false

    /**
     * Setting a name again replaces the earlier value.
     */
    private val headers: MutableMap<String, String> = mutableMapOf()

    private val queries: MutableMap<String, String> = mutableMapOf()

    private var onConnectStart: () -> Unit = {}
    private var onConnectComplete: () -> Unit = {}

    /**
     * Builds your [Connection] based on the attributes you have set
     *
     * @throws [IOException] If unknown host occur, or general IO error occurred
     * @throws [NoSuchAlgorithmException] If disclosed algorithm is not found
     * @throws [KeyManagementException] If key information is not valid
     */
    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    fun build(): Connection {
      // The segment is appended as given, then query params are added.
      val connection =
        when (this) {
          is IPBased -> URL(protocol, ip, port, path + segment)
          is URLBased -> URL(url + segment)
        }
          .applyQueryParams(queries)
          .openConnection()

      when (connection) {
        is HttpsURLConnection -> {
          // Null arguments give the default key managers, trust managers and random source.
          val sslContext = SSLContext.getInstance("TLSv1.2")
          sslContext.init(null, null, null)

          connection.sslSocketFactory = sslContext.socketFactory
        }
      }

      // Headers are added after these settings, and all before any connect.
      return RealConnection(connection).apply {
        this.method = this@Builder.method
        connectTimeout = this@Builder.connectTimeout
        readTimeout = this@Builder.readTimeout
        useCaches = this@Builder.cachingEnabled

        this.onConnectStart = this@Builder.onConnectStart
        this.onConnectComplete = this@Builder.onConnectComplete
      }.also { realConnection -> headers.forEach { (k, v) -> realConnection.header(k, v) } }
    }

    /** A [Builder] based on the [ip], [port], [path] and [protocol] specified */
    class IPBased(val ip: String, val port: Int, val path: String, val protocol: String) :
      Builder()

    /** A [Builder] based on the [url] string specified */
    class URLBased(val url: String) : Builder()

    /** Set the path of your endpoint. For example "/users" will be your "api.domain.com/users" */
    fun path(segment: String): Builder = this.also { this.segment = segment }

    /** Set the request method to [Method.GET] */
    fun get(): Builder = this.also { method = Method.GET }

    /** Set the request method to [Method.POST] */
    fun post(): Builder = this.also { method = Method.POST }

    /** Set the request method to [Method.PUT] */
    fun put(): Builder = this.also { method = Method.PUT }

    /** Set the request method to [Method.DELETE] */
    fun delete(): Builder = this.also { method = Method.DELETE }

    /** Set the request method as the given value */
    fun method(value: Method): Builder = this.also { this.method = value }

    /** Set the connect timeout using the provided [value] and [unit] */
    fun connectTimeout(value: Int, unit: TimeUnit): Builder =
      this.also {
        // For example, 30 SECONDS becomes 30000.
        connectTimeout = TimeUnit.MILLISECONDS.convert(value.toLong(), unit).toInt()
      }

    /** Set the read timeout using the provided [timeout] and [unit] */
    fun readTimeout(timeout: Int, unit: TimeUnit): Builder =
      this.also { readTimeout = TimeUnit.MILLISECONDS.convert(timeout.toLong(), unit).toInt() }

    /** Adds a header to the request */
    fun header(name: String, value: String): Builder = this.also { headers[name] = value }

    /** Adds a query parameter */
    fun query(name: String, value: String): Builder = this.also { queries[name] = value }

    /** Takes a lambda to be notified whenever it's trying to connect */
    fun onConnectStart(block: () -> Unit): Builder = this.also { onConnectStart = block }

    /** Takes a lambda to be notified whenever it has completed to connect */
    fun onConnectComplete(block: () -> Unit): Builder = this.also { onConnectComplete = block }

    /** Enables caching on the built connection */
    fun useCaches(): Builder = this.also { cachingEnabled = true }
  }
}
