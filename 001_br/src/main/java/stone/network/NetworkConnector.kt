package stone.network

import I3.a_2
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import m9.A_2
import m9.B_2
import m9.C_2
import m9.D_2
import m9.F_2
import m9.L_2
import m9.j_2
import m9.k
import m9.q_2
import m9.u_2
import m9.x_2
import n9.b_2
import okhttp3.OkHttpClient
import q9.i_2
import stone.logger.StoneLogger
import stone.network.helper.TLSSocketFactory

object NetworkConnector {
    private val logger = StoneLogger.getLogger(NetworkConnector::class.java.simpleName)
    private val TAG = NetworkConnector::class.java.name

    /**
     * Headers added here apply only to the next request; request clears them after it is sent.
     */
    private val HEADERS: MutableMap<String, String> = HashMap()

    private val SPEC = j_2(k.e).apply {
        // allow all enabled cipher suites, which a cleartext spec can't have
        if (!a) {
            throw IllegalArgumentException("no cipher suites for cleartext connections")
        }
        c = null
        // Limits the spec to TLS_1_2 and TLS_1_3.
        e(L_2.TLS_1_2, L_2.TLS_1_3)
    }.a()

    /**
     * Built once on first use by okHttpInstance and reused for every later request.
     */
    private var client: x_2? = null

    @JvmStatic
    fun addHeader(name: String, value: String) {
        HEADERS[name] = value
    }

    private fun enableTlsOnPreLollipop(builder: OkHttpClient.Builder) {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            builder.b(TLSSocketFactory(sslContext.socketFactory))
        } catch (e: Exception) {
            logger.sensitive("OkHttpTLSCompat: {}, {}", "Error while setting TLS 1.2", e)
        }
    }

    @JvmStatic
    fun get(
        url: String, param: Map<String, String?>?
    ): String? {
        // A url that cannot be parsed becomes null here.
        val urlOk = try {
            q_2().apply { f(null, url) }.c()
        } catch (e: IllegalArgumentException) {
            null
        }

        val urlBuilder = urlOk!!.f()

        // A null map adds no query parameters, and null values are passed through unchanged.
        param?.entries?.forEach { (key, value) ->
            urlBuilder.b(key, value)
        }

        val buildUrl = urlBuilder.c()
        val requestBuilder = A_2().apply { c("GET", null) }

        return request(buildUrl.j, requestBuilder)
    }

    private val okHttpInstance: x_2
        get() {
            @Suppress("NAME_SHADOWING") var okHttpInstance = client
            if (okHttpInstance != null) {
                return okHttpInstance
            }
            val specs = Collections.singletonList(SPEC)

            val clientBuilder = OkHttpClient.Builder()

            if (specs != clientBuilder.q) {
                clientBuilder.A = null
            }
            clientBuilder.q = b_2.y(specs)


            clientBuilder.a(1, TimeUnit.MINUTES)
            clientBuilder.x = b_2.b("timeout", 1, TimeUnit.MINUTES)
            okHttpInstance = x_2(clientBuilder)
            client = okHttpInstance
            return okHttpInstance
        }

    @JvmStatic
    fun post(url: String, body: String): String? {
        // Uses the XML media type by default.
        return post(url, body, MediaTypes.XML)
    }

    @JvmStatic
    fun post(url: String, body: String, mediaType: u_2): String? {
        // The body is logged only at the sensitive level, as are the url, cipher and response.
        logger.sensitive("HTTP REQUEST: BODY = {}", body)
        val requestBody: C_2 = D_2.c(mediaType, body)
        val requestBuilder = A_2().apply { c("POST", requestBody) }

        return request(url, requestBuilder)
    }

    @JvmStatic
    fun request(url: String, requestBuilder: A_2): String? {
        logger.sensitive("HTTP REQUEST: URL = {}", url)
        requestBuilder.e(url)
        for ((key, value) in HEADERS) {
            requestBuilder.c.b(key, value)
        }
        val okHttpRequest: B_2 = requestBuilder.a()
        val okHttpInstance = okHttpInstance
        val response: F_2 = i_2(okHttpInstance, okHttpRequest, false).h()

        var cipherSuite: m9.i_2? = null
        var tlsVersion: L_2? = null

        // Without a handshake, the cipher suite and TLS version are both logged as null.
        val handshake = response.e

        if (handshake != null) {
            cipherSuite = handshake.c
            tlsVersion = handshake.b
        }

        logger.sensitive("CIPHER: {}", cipherSuite)
        logger.debug("TLS: {}", tlsVersion)

        // added headers are only used for a single request
        if (HEADERS.isNotEmpty()) {
            HEADERS.clear()
        }

        var responseBody: String? = null
        // A missing body makes this return null, not an empty string.
        val body = response.g
        if (body != null) {
            responseBody = body.g()
            logger.sensitive("HTTP RESPONSE: {}", responseBody)
        }

        return responseBody
    }

    object MediaTypes {
        @JvmField
        val XML = a_2.j("application/xml")

        @JvmField
        val JSON = a_2.j("application/json")
    }
}
