/*
 * Rewrites OkHttp requests that carry the service-name header so they go to the IP and port of a
 * host from PHCHostRepository, with a Host header set to that host's name. On a connection, SSL or
 * timeout error, intercept takes a fallback host and retries in a loop. The first failure reason
 * goes to updateHosts once a request succeeds or the hosts run out. Thread locals hold the
 * per-call state, which the hostname verifier also reads.
 */
package br.com.calnolio.selvetix.phc.client.utils

import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException
import br.com.calnolio.selvetix.phc.client.repository.PHCHostRepository

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.apache.http.conn.ssl.StrictHostnameVerifier
import org.slf4j.LoggerFactory

/**
 * OkHttp interceptor responsible for adapting host services to PHC successful lookups.
 * HTTP Request have their URL's hosts rewritten to match a PHC service available host.
 *
 *     val client = PHCAdapterOkHttp.attach(OkHttpClient.Builder(), repository)
 *          .build()
 *
 * PHC service lookup requires a special HEADER to be set on Okhttp Request
 * add this header via `Request.Builder.header(PHC_DUMMY_HEADER, "<service-name>")`
 *
 */
class PHCAdapterOkHttp(repository: PHCHostRepository? = null) : Interceptor, HostnameVerifier {

    /**
     * These hold per-thread state, so one instance can serve concurrent calls; intercept clears
     * all three on entry because pool threads keep values from earlier calls.
     */
    private val serviceNameLocal = ThreadLocal<String?>()
    private val hostLocal = ThreadLocal<ServiceHost?>()
    private val errorLocal = ThreadLocal<RequestReasonEnum?>()
    private var serviceName: String?
        get() = serviceNameLocal.get()
        set(value) = serviceNameLocal.set(value)
    private var host: ServiceHost?
        get() = hostLocal.get()
        set(value) = hostLocal.set(value)
    private var error: RequestReasonEnum?
        get() = errorLocal.get()
        set(value) = errorLocal.set(value)

    /**
     * This is set by wiredWith; until then, a request carrying the service header throws when the
     * repository is accessed.
     */
    private lateinit var repositoryPHC: PHCHostRepository

    fun wiredWith(repository: PHCHostRepository): PHCHostRepository = repository.also {
        this.repositoryPHC = it
    }

    init {
        when (repository) {
            null -> {
                //we don't have a repositroy
            }
            else -> {
                this.wiredWith(repository)
            }
        }
    }

    /**
     * This is true when the request is itself a failure report to the host-communication service,
     * as shown by its requestReason parameter, so a failure raised while reporting is not reported
     * again.
     */
    private fun isErrorReporting(request: Request): Boolean {
        val requestReason : String? = request.url.queryParameter("requestReason")

        return serviceName == "tms-poihostcommunication" &&
                (requestReason == RequestReasonEnum.COMMUNICATION_FAILURE.toString() ||
                        requestReason == RequestReasonEnum.CONNECTION_FAILURE.toString())
    }

    /**
     * Only the first failure reason of a call is kept, so retries don't overwrite what gets
     * reported; any other exception type is rethrown and ends the call.
     */
    private fun mapError(exception: Exception) {
        when(exception) {
            is ConnectException, is SSLException -> {
                if(error == null) {
                    error = RequestReasonEnum.CONNECTION_FAILURE
                }
            }
            is SocketTimeoutException -> {
                if(error == null) {
                    error = RequestReasonEnum.COMMUNICATION_FAILURE
                }
            }
            else -> { throw exception }
        }
    }

    @Throws(NoMoreHostsException::class)
    private fun tryFallback(chain: Interceptor.Chain, exception: Exception) {
        logger.trace("tryFallback(chain = {}, exception = {})", chain, exception)
        mapError(exception)
        try {
            serviceName?.also {
                logger.debug("serviceName is {}, using fallback address", it)
                // The fallback takes the original URL host as its name, so the Host header and
                // certificate check stay unchanged; a null result clears host and ends the retry
                // loop.
                host = repositoryPHC.fallbackHost(it)
                host?.name = chain.request().url.host
                logger.debug("using fallbacHost = {}", host)
            }
        } catch (nmhe: NoMoreHostsException) {
            error?.also {
                if(serviceName != "tms-poihostcommunication") {
                    logger.debug("trying to updateHosts because we run out of {} address", serviceName)
                    repositoryPHC.updateHosts(it)
                } else {
                    logger.error("unable to report error because we just run out of address from {} and there is nowhere to report to", "tms-poihostcommunication")
                }
            }
            throw exception
        }
        logger.trace("tryFallback")
    }



    /**
     * Without the header, the request passes unchanged and host stays null, so intercept sends it
     * once.
     */
    private fun tryPriority(chain: Interceptor.Chain, request: Request) : Request {
        logger.trace("tryPriority(chain = {}, request = {})", chain, request)

        request.headers[PHC_DUMMY_HEADER].also {

            serviceName = it

            when (serviceName) {
                null -> {
                    logger.debug("No ServiceName detected for request")
                    logger.trace("tryPriority = {}", request)
                    return request
                }
                else -> {
                    if(host == null) {
                        logger.debug("serviceName is {}, using priority address", serviceName)

                        host = repositoryPHC.priorityHost(serviceName!!)

                        val hostName = host?.name

                        if(hostName == null || hostName.isEmpty()) {
                            host?.name = chain.request().url.host
                        }

                        logger.debug("using priorityHost = {}", host)
                    } else {
                        logger.info("ServiceHost is not present for {}", serviceName)
                    }

                    // The header only marks the lookup and is removed before sending; if the
                    // lookup gave null, this request goes to its original URL.
                    return request.newBuilder().also {
                        it.removeHeader(PHC_DUMMY_HEADER)
                    }.build().also {
                        logger.trace("tryPriority = {}", it)
                    }
                }
            }
        }
    }

    private fun newRequest(chain: Interceptor.Chain, request: Request, host: ServiceHost) : Request {
        return request.newBuilder().apply {
            // The URL is built from the chain's original URL, not the last attempt, so each retry
            // keeps the path and query and swaps only the IP and port.
            val newUrl = chain.request().url.newBuilder().apply {
                this.host(host.ip)
                this.port(host.port)
            }.build()

            this.url(newUrl)
            this.header(HOST_HEADER, host.name)
        }.build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        logger.trace("intercept(chain = {})", chain)
        serviceName = null
        host = null
        error = null

        var request = tryPriority(chain, chain.request())

        // Each pass sends to the current host; an IOException switches to a fallback host and
        // loops, while NoMoreHostsException or an unmapped error leaves the method.
        while (host != null) {
            request = newRequest(chain, request, host!!)

            try {
                val response = chain.proceed(request)

                // A success after earlier failures reports the first failure reason, unless this
                // request is that report.
                error?.also {
                    if (!isErrorReporting(request)) {
                        logger.debug("trying to updateHosts because there is an error to report")
                        repositoryPHC.updateHosts(it)
                    } else {
                        logger.error("unable to report error because error-to-be-reported was raised while reporting an error")
                    }
                }

                logger.trace("intercept = {}", response)

                return response
            } catch (ioe: IOException) {
                logger.error("chain.proceed(request) threw ", ioe)
                tryFallback(chain, ioe)
            }
        }

        // This is reached when no host was chosen or the fallback lookup gave null, and the
        // request is sent as it stands.
        return chain.proceed(request).also {
            logger.trace("intercept = {}", it)
        }
    }

    /**
     * The handshake hostname is ignored; the certificate is checked against this thread's host
     * name, or a fixed name when no host is set.
     */
    private fun basicVerify(hostname: String, session: SSLSession) = strictVerifier.verify(host?.name ?: "pos.example", session)

    override fun verify(hostname: String, session: SSLSession): Boolean = basicVerify(hostname = hostname, session = session)

    /**
     * The same instance is registered as interceptor and verifier, so verify reads the host that
     * intercept chose.
     */
    fun attachTo(builder: OkHttpClient.Builder) : OkHttpClient.Builder {
        builder.hostnameVerifier(this)
        builder.addInterceptor(this)
        return builder
    }



    companion object {
        const val PHC_DUMMY_HEADER = "PHC-ServiceName"
        private const val HOST_HEADER = "Host"
        private val logger = LoggerFactory.getLogger("PHCAdapterOkHttp")
        private val strictVerifier = StrictHostnameVerifier()

        fun attach(builder: OkHttpClient.Builder, repositoryPHC: PHCHostRepository) = PHCAdapterOkHttp(repositoryPHC).attachTo(builder)
    }
}
