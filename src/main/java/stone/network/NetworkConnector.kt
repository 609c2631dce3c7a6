/*
 * Performs blocking HTTP calls through one lazily built OkHttp client restricted to TLS 1.2 and
 * 1.3. get and both post overloads only prepare a Request.Builder, with query parameters or a body
 * and media type, then hand it to request, which sets the URL, applies queued headers, runs the
 * call on the caller's thread and returns the body text. Headers queued through addHeader are
 * shared across callers and emptied after each request is built, so they must be added just before
 * the call they belong to.
 */
package stone.network

import java.security.KeyStore
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.TlsVersion
import stone.logger.StoneLogger
import stone.network.helper.TLSSocketFactory

object NetworkConnector {
    private val logger = StoneLogger.getLogger(NetworkConnector::class.java.simpleName)
    private val TAG = NetworkConnector::class.java.name

    /**
     * Pending headers for the next request only; request copies them into its builder, then
     * empties the map.
     */
    private val HEADERS: MutableMap<String, String> = HashMap()

    /**
     * Narrows OkHttp's modern TLS profile to versions 1.2 and 1.3, so a server offering only older
     * TLS fails the handshake.
     */
    private val SPEC = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).apply {
        // allow all enabled cipher suites, which a cleartext spec can't have
        allEnabledCipherSuites()
        tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
    }.build()

    private var client: OkHttpClient? = null

    @JvmStatic
    fun addHeader(name: String, value: String) {
        // A repeated name overwrites the earlier value, so each header name goes out once.
        HEADERS[name] = value
    }

    private fun enableTlsOnPreLollipop(builder: OkHttpClient.Builder) {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            builder.sslSocketFactory(TLSSocketFactory(sslContext.socketFactory), trustManagerFactory.trustManagers[0] as X509TrustManager)
        } catch (e: Exception) {
            logger.sensitive("OkHttpTLSCompat: {}, {}", "Error while setting TLS 1.2", e)
        }
    }

    @JvmStatic
    fun get(
        url: String, param: Map<String, String?>?
    ): String? {
        // A url that cannot be parsed is reported to the caller as an IllegalArgumentException.
        val urlOk = try {
            url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            throw e
        }

        val urlBuilder = urlOk.newBuilder()

        // A null map adds nothing; a null value yields the bare name, e.g. {a=1, b=null} appends
        // ?a=1&b.
        param?.entries?.forEach { (key, value) ->
            urlBuilder.addQueryParameter(key, value)
        }

        val buildUrl = urlBuilder.build()
        val requestBuilder = Request.Builder().apply { method("GET", null) }

        return request(buildUrl.toString(), requestBuilder)
    }

    private val okHttpInstance: OkHttpClient
        get() {
            @Suppress("NAME_SHADOWING") var okHttpInstance = client
            // The client is built on first use and cached in client, so later requests share one
            // connection pool.
            if (okHttpInstance != null) {
                return okHttpInstance
            }
            val specs = Collections.singletonList(SPEC)

            val clientBuilder = OkHttpClient.Builder()

            clientBuilder.connectionSpecs(specs)


            // A stalled server can block the calling thread up to a minute for connecting and
            // again for reading.
            clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
            clientBuilder.readTimeout(1, TimeUnit.MINUTES)
            okHttpInstance = clientBuilder.build()
            client = okHttpInstance
            return okHttpInstance
        }

    @JvmStatic
    fun post(url: String, body: String): String? {
        // This overload always labels the body application/xml.
        return post(url, body, MediaTypes.XML)
    }

    @JvmStatic
    fun post(url: String, body: String, mediaType: MediaType): String? {
        logger.sensitive("HTTP REQUEST: BODY = {}", body)
        val requestBody: RequestBody = body.toRequestBody(mediaType)
        val requestBuilder = Request.Builder().apply { method("POST", requestBody) }

        return request(url, requestBuilder)
    }

    @JvmStatic
    fun request(url: String, requestBuilder: Request.Builder): String? {
        logger.sensitive("HTTP REQUEST: URL = {}", url)
        // url(String) throws IllegalArgumentException for a malformed address before any header is
        // applied or cleared.
        requestBuilder.url(url)
        for ((key, value) in HEADERS) {
            requestBuilder.addHeader(key, value)
        }
        val okHttpRequest: Request = requestBuilder.build()
        // Clearing before execute means a call that throws IOException still discards this
        // request's headers.
        HEADERS.clear()
        val response: Response = okHttpInstance.newCall(okHttpRequest).execute()

        var cipherSuite: CipherSuite? = null
        var tlsVersion: TlsVersion? = null

        // handshake is null for plain HTTP, leaving both logged values null.
        val handshake = response.handshake

        if (handshake != null) {
            cipherSuite = handshake.cipherSuite
            tlsVersion = handshake.tlsVersion
        }

        logger.sensitive("CIPHER: {}", cipherSuite)
        logger.debug("TLS: {}", tlsVersion)

        // added headers are only used for a single request
        if (HEADERS.isNotEmpty()) {
            HEADERS.clear()
        }

        var responseBody: String? = null
        val body = response.body
        // Any HTTP status, including errors, returns its body text; string() reads the whole body
        // into memory.
        if (body != null) {
            responseBody = body.string()
            logger.sensitive("HTTP RESPONSE: {}", responseBody)
        }

        return responseBody
    }

    object MediaTypes {
        @JvmField
        val XML = "application/xml".toMediaType()

        @JvmField
        val JSON = "application/json".toMediaType()
    }
}
