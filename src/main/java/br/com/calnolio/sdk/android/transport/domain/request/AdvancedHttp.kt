/*
 * Opens HTTP connections for the transport layer with retries, and sends request bodies over them.
 * connect queues a ConnectTask on the executor. send connects inline on the first call after a
 * disconnect and then queues an AdvancedHttpSendTask, so one reused connection carries both steps.
 * The companion's doConnect records a ConnectionAttempt per try into a shared list, and on failure
 * it alternates between switching the default network and moving to the next host. doSend runs the
 * request and always ends with disconnect, which clears the connection, resets initialized and
 * raises abortFlag, so the next send starts clean through resetState.
 */
package br.com.calnolio.sdk.android.transport.domain.request

import time.ConnectionEvent as ConnectionAttempt
import app.time.EventSender
import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException
import br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException
import br.com.calnolio.sdk.android.commons.exceptions.http.ReadException
import br.com.calnolio.sdk.android.infrastructure.connectivity.Connectivity
import br.com.calnolio.sdk.android.infrastructure.helpers.SystemHelper
import br.com.calnolio.sdk.android.infrastructure.http.connection.Connection
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.request
import br.com.calnolio.sdk.android.transport.domain.di.TransportComponent
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.request.contract.HttpContract
import java.io.IOException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * With the default executor, every queued connect and send task runs one at a time on a single
 * thread, in submission order.
 */
internal class AdvancedHttp(
    private val connectionManager: ConnectionManager,
    internal val connectivity: Connectivity = TransportComponent.connectivity,
    private val executor: Executor = Executors.newSingleThreadExecutor(SimpleThreadFactory())
) : HttpContract {

    /**
     * Volatile because send reads and writes it on the caller's thread while queued tasks and
     * disconnect touch it from others.
     */
    @Volatile
    internal var connection: Connection? = null
    /**
     * True after a retry that switched the default network, so the next failure picks another host
     * instead of switching again.
     */
    private var interfaceChanged: Boolean = false
    /**
     * Raised by disconnect so that a connect or send failing afterwards reports abort rather than
     * error; it is consumed by getAndSet(false) on that failure.
     */
    internal val abortFlag = AtomicBoolean(false)
    /**
     * False until resetState runs; send uses it to decide whether it must connect before queuing
     * the send task.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Keeps the latest ReadException or ConnectException. It starts as a bare Throwable, which is
     * what onError receives on NoMoreHostsException if no such error happened first.
     */
    private var lastError: Throwable = Throwable()
    /**
     * Guarded by its own monitor wherever attempts are added, removed or cleared, because tries
     * and disconnect run on different threads.
     */
    internal val connectionEventList = ArrayList<ConnectionAttempt>()

    companion object {
        private val logger: Logger = LoggerFactory.getLogger("AdvancedHttp")

        // Logs and swallows anything the block throws. Callbacks run inside doConnect's try, so
        // without this a throwing listener would be treated as a connection failure and retried.
        internal fun exceptionSafe(block: () -> Unit) {
            try {
                block()
            } catch (t: Throwable) {
                logger.error("exceptionSafe", t)
            }
        }

        // Makes one connection try and, on failure, calls itself again with attempt + 1, so every
        // retry nests on the same thread. Attempt 4 is the last: a failure there calls
        // onFailure(CONNECTION) and onError.
        @Suppress("LongParameterList")
        private fun doConnect(
            http: AdvancedHttp,
            queries: Map<String, String>,
            headers: Map<String, String>,
            onStart: () -> Unit = {},
            onComplete: () -> Unit,
            onError: (Throwable) -> Unit,
            onAbort: () -> Unit = {},
            attempt: Int = 1,
            selectHost: Boolean = false,
            connectionEvents: MutableList<ConnectionAttempt>
        ) {
            val manager = http.connectionManager
            val connectivity = http.connectivity

            val connectionAttempt = ConnectionAttempt()
            val connectionTiming = connectionAttempt.timeRange
            // The attempt is added before the try so that failed tries are recorded too. Only
            // NoMoreHostsException takes it back out.
            synchronized(connectionEvents) { connectionEvents.add(connectionAttempt) }

            try {
                logger.debug("doConnect() queries: {}", queries)
                logger.debug("doConnect() headers: {}", headers)
                logger.debug("doConnect() attempt: {}", attempt)

                connectionAttempt.connected = connectivity.isConnected()

                exceptionSafe { onStart() }

                connectionTiming.begin = SystemHelper.getCurrentTimeMillis()
                http.recordNetworkInterface(connectionAttempt)
                // createConnection reuses http.connection when it is set, so connect() here opens
                // whatever connection is cached. The catch block nulls it so that a retry builds a
                // new one.
                http.createConnection(queries, headers, selectHost, connectionAttempt).connect()
                connectionTiming.end = SystemHelper.getCurrentTimeMillis()

                logger.debug("doConnect() connected on attempt: $attempt")

                exceptionSafe { onComplete() }

                if (selectHost) {
                    manager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
                }

            } catch (t: Throwable) {
                connectionTiming.end = SystemHelper.getCurrentTimeMillis()

                // Saved before the abort check, so aborted tries also carry their cause.
                connectionAttempt.error = t
                logger.error("doConnect() attempt: $attempt error: ${t.message}", t)
                when (t) {
                    is ReadException, is ConnectException -> {
                        http.lastError = t
                    }
                    is NoMoreHostsException -> {
                        synchronized(connectionEvents) { connectionEvents.remove(connectionAttempt) }
                    }
                }

                // getAndSet both reads and clears the flag, so one disconnect aborts only the next
                // failure it meets.
                if (http.abortFlag.getAndSet(false)) {
                    connectionAttempt.aborted = true
                    onAbort()
                } else {
                    logger.debug("doDisconnect()")
                    // Drops the failed connection so that the next createConnection call asks the
                    // manager for a new one.
                    http.connection?.disconnect()
                    http.connection = null

                    when (t) {
                        is NoMoreHostsException -> {
                            // No host is left to try, so retries stop at once and the network
                            // choice goes back to default.
                            connectivity.resetDefaultNetwork()
                            manager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)

                            exceptionSafe { onError(http.lastError) }
                        }
                        else -> {
                            var changeToDefault = false
                            var selectNextHost = false

                            // Switching is tried only when the previous try did not switch. Trace:
                            // attempt 1 fails and the switch succeeds, so attempt 2 uses the same
                            // host on the new network. Attempt 2 fails and the switch is skipped,
                            // so the network resets and attempt 3 gets the next host. Attempt 3
                            // fails and a switch is tried again.
                            if (!http.interfaceChanged) {
                                changeToDefault = connectivity.changeDefaultNetwork()
                            }

                            if (!changeToDefault) {
                                logger.debug("tryConnectFallback interfaceChanged: ${http.interfaceChanged}")
                                connectivity.resetDefaultNetwork()
                                selectNextHost = true
                            }

                            // Records whether this retry runs on a switched network. A failed
                            // switch stores false, so the next failure tries to switch again.
                            http.interfaceChanged = changeToDefault

                            val tryConnectFallback = {
                                doConnect(
                                    http, queries, headers,
                                    onStart = onStart,
                                    onComplete = onComplete,
                                    onError = onError,
                                    onAbort = onAbort,
                                    attempt = attempt + 1,
                                    selectHost = selectNextHost,
                                    connectionEvents = connectionEvents
                                )
                            }

                            val tryConnectFallbackFailed = {
                                http.connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
                                exceptionSafe { onError(t) }
                            }

                            // Gives up after the fourth attempt
                            if (attempt < 4) {
                                tryConnectFallback()
                            } else {
                                tryConnectFallbackFailed()
                            }
                        }
                    }
                    logger.debug("started tryConnectFallback")
                }
            }
        }

    }

    // The connect and send tasks' entry to the companion's doConnect, under their argument names.
    internal fun doConnect(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit = {},
        onComplete: () -> Unit,
        onConnectionError: (Throwable) -> Unit,
        onConnectionAbort: () -> Unit = {},
        eventStorage: MutableList<ConnectionAttempt>
    ) = doConnect(this, queries, headers, onStart, onComplete, onConnectionError, onConnectionAbort, connectionEvents = eventStorage)

    /**
     * Passed straight to connectionManager; nothing is stored in this class.
     */
    override fun addHeader(key: String, value: String) {
        connectionManager.addHeader(key, value)
    }

    override fun addQuery(key: String, value: String) {
        connectionManager.addQuery(key, value)
    }

    @Suppress("LongParameterList")
    override fun connect(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: (List<ConnectionAttempt>) -> Unit,
        onError: (Throwable, List<ConnectionAttempt>) -> Unit,
        onAbort: (List<ConnectionAttempt>) -> Unit
    ) {
        // Only queues the work, so the callbacks run later on the executor's thread and not inside
        // this call.
        executor.execute(
            ConnectTask(
                this,
                queries,
                headers,
                onStart,
                onComplete,
                onError,
                onAbort, 0
            )
        )
    }

    /**
     * Synchronized so that two threads finding connection null cannot both ask the manager for a
     * connection.
     */
    @Synchronized
    @Throws(
        IOException::class,
        KeyManagementException::class,
        NoSuchAlgorithmException::class
    )
    private fun createConnection(
        queries: Map<String, String>,
        headers: Map<String, String>,
        selectHost: Boolean,
        connectionAttempt: ConnectionAttempt
    ): Connection {
        var current = connection
        if (current == null) {
            // isFallback carries the retry's selectHost, which asks the manager for the next host.
            current =
                connectionManager.createConnection(
                    queries = queries,
                    headers = headers,
                    onConnectStart = {},
                    onConnectComplete = {},
                    isFallback = selectHost
                )

            // Records an empty host when the connection has no URL.
            connectionAttempt.host = current.urlConnection?.url?.host ?: ""
            connection = current
        }
        return current
    }

    override fun disconnect() {
        logger.debug("disconnect()")

        // The connectivity calls come before abortFlag is raised and the connection is torn down.
        connectivity.setAbortWaitForConnection(true)
        connectivity.releaseMobileConnection()

        logger.debug("calling setAbortWaitForConnection")

        abortFlag.set(true)
        // Makes the next send run resetState and connect again instead of reusing anything.
        initialized.set(false)

        synchronized(connectionEventList) { connectionEventList.clear() }

        logger.debug("doDisconnect()")
        connection?.disconnect()
        connection = null
    }

    /**
     * Called only by send before its inline connect. It undoes disconnect's abort state, reset
     * interfaceChanged and mobile connection request, then marks the instance initialized.
     */
    internal fun resetState() {
        abortFlag.set(false)
        interfaceChanged = false

        connectivity.resetDefaultNetwork()

        connectivity.resetReconnectionAttempt()
        connectivity.setAbortWaitForConnection(false)
        connectivity.requestMobileConnection()

        initialized.set(true)
    }

    private fun recordNetworkInterface(connectionAttempt: ConnectionAttempt) {
        val interfaceInfo = connectivity.getCurrentNetworkItf()
        val itfName = interfaceInfo.first
        val carrier = interfaceInfo.second
        val infoString = "Connecting to Interface: $itfName | Carrier: $carrier"
        logger.debug(infoString)

        // Null parts of the pair leave the attempt's current values unchanged.
        itfName?.let { connectionAttempt.networkInterface = it }
        carrier?.let { connectionAttempt.carrier = it }
    }

    /**
     * Sends over the connection that the connect step left in place. It disconnects in finally, so
     * each connection serves a single request.
     */
    internal fun doSend(
        requestBody: String,
        onStart: () -> Unit,
        onComplete: (Response) -> Unit,
        onError: (Throwable) -> Unit,
        onAbort: () -> Unit,
        sender: EventSender
    ) {
        logger.debug("doSend(): sending requestBody")

        connection?.let { connection ->
            val request = connection.request(requestBody)
            if (request != null) {
                try {
                    // Filled into sender much as doConnect fills a ConnectionAttempt:
                    // connectivity, then the begin and end times around execute.
                    sender.connected = connectivity.isConnected()

                    exceptionSafe { onStart() }

                    sender.timeRange.begin = SystemHelper.getCurrentTimeMillis()
                    val response = request.execute()
                    sender.timeRange.end = SystemHelper.getCurrentTimeMillis()

                    exceptionSafe { onComplete(response) }
                    logger.debug("send(): response received")
                    logger.debug("send(): response status: ${response.status}")
                    logger.debug("send(): response body: ${response.contentString}")
                } catch (t: Throwable) {
                    logger.error("send() error:", t)
                    sender.timeRange.end = SystemHelper.getCurrentTimeMillis()
                    sender.error = t
                    if (t is ReadException || t is ConnectException) {
                        lastError = t
                    }
                    // An abort skips both onError and the COMMUNICATION failure report to the
                    // manager.
                    if (abortFlag.getAndSet(false)) {
                        onAbort()
                    } else {
                        exceptionSafe { onError(t) }
                        connectionManager.onFailure(PriorityHostFailureTypeEnum.COMMUNICATION)
                    }
                } finally {
                    // This runs on success too. It raises abortFlag and clears the shared event
                    // list after every send.
                    disconnect()
                }
                return
            }
        }
        // Reached when connection is null or request(...) returns null. This call is not wrapped
        // in exceptionSafe.
        onError(IllegalStateException("Connection is null when it certainly shouldn't be"))
    }

    @Suppress("LongParameterList")
    override fun send(
        requestBody: String,
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: (Response, EventSender) -> Unit,
        onError: (Throwable, EventSender) -> Unit,
        onAbort: (EventSender) -> Unit
    ) {
        logger.debug("send(): waiting to send...")
        logger.debug("send(): Request: $requestBody")

        val eventSender = EventSender()

        eventSender.connectionEvents = connectionEventList

        // Taken before the inline connect, so the time counts the connection set-up as well as the
        // queued send.
        val requestStartTime = SystemHelper.getCurrentTimeMillis()

        // Only the first send after construction or disconnect connects here, on the caller's
        // thread. Its complete and error callbacks do nothing, so a failed connect reaches the
        // caller only through the queued send task.
        if (!initialized.get()) {
            resetState()
            doConnect(
                this@AdvancedHttp,
                queries = queries,
                headers = headers,
                onComplete = { },
                onError = { },
                onAbort = { onAbort(eventSender) },
                selectHost = false,
                connectionEvents = connectionEventList
            )
        }

        // Queued after the inline connect returns, so the send task finds the connection that
        // connect cached, unless all four tries failed.
        executor.execute(
            AdvancedHttpSendTask(
                this@AdvancedHttp,
                queries,
                headers,
                requestStartTime,
                requestBody,
                onStart,
                eventSender,
                onComplete,
                onError,
                onAbort
            )
        )
    }
}
