/*
 * Runs connect and send requests for the transport layer on a single-thread executor, building one
 * Connection at a time through ConnectionManager and recording each connect try as a
 * ConnectAttempt. A send reuses the stored connection when there is one; otherwise it connects
 * first and then sends from the connect's completion callback. A failed connect is tried once more
 * with the fallback flag, then reported to the caller and to ConnectionManager.onFailure. The
 * connection, the disconnected flag, lastError and the executor are shared between the caller's
 * thread and the executor thread, and disconnect relies on the flag being set before the
 * connection is closed.
 */
package br.com.calnolio.sdk.android.transport.domain.request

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
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import time.ConnectionEvent as ConnectAttempt
import app.time.EventSender
import org.slf4j.LoggerFactory

/**
 * executorProvider is called once for the first executor and again after every disconnect, because
 * a shut-down executor rejects new tasks; the default single-thread executor runs connects and
 * sends one at a time in submission order.
 */
internal class Http(
    private val connectionManager: ConnectionManager,
    private val connectivity: Connectivity = TransportComponent.connectivity,
    private val executorProvider: () -> ExecutorService =
        {
            Executors.newSingleThreadExecutor(
                SimpleThreadFactory(),
            )
        },
    @Volatile
    private var executor: ExecutorService = executorProvider(),
) : HttpContract {
    // Set only by disconnect and cleared at the start of each task; failure paths read it with
    // getAndSet(false), so one disconnect turns exactly one failure into an abort and is then used
    // up.
    internal val disconnected = AtomicBoolean(false)

    // Holds only the latest ReadException or ConnectException; it is what onError receives when
    // connecting ends in NoMoreHostsException, and it stays a plain Throwable until such an error
    // occurs.
    private var lastError: Throwable = Throwable()

    // Volatile because the executor thread sets it while disconnect clears it from the caller's
    // thread; non-null means send can skip connecting.
    @Volatile
    internal var connection: Connection? = null

    // The connect and send tasks' entry to the companion's doConnect, under their argument names.
    internal fun doConnect(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit = EmptyStartCallback,
        onComplete: () -> Unit,
        onConnectionError: (Throwable) -> Unit,
        onConnectionAbort: () -> Unit = {},
        queue: ArrayList<ConnectAttempt>,
    ) = doConnect(this, queries, headers, onStart, onComplete, onConnectionError, onConnectionAbort, attempts = queue)

    // Http keeps no header or query state itself; both calls only forward to connectionManager.
    override fun addHeader(
        key: String,
        value: String,
    ) {
        connectionManager.addHeader(key, value)
    }

    override fun addQuery(
        key: String,
        value: String,
    ) {
        connectionManager.addQuery(key, value)
    }

    // The three result callbacks are wrapped so each also receives the attempts list filled by
    // doConnect.
    override fun connect(
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: (List<ConnectAttempt>) -> Unit,
        onError: (Throwable, List<ConnectAttempt>) -> Unit,
        onAbort: (List<ConnectAttempt>) -> Unit,
    ) {
        executor.execute {
            // Cleared first, as in ConnectTask, so a disconnect from an earlier run does not
            // turn this connect's failure into an abort.
            disconnected.set(false)
            // One list per call, shared by doConnect and the wrappers, so the callbacks see the
            // first attempt and the fallback retry alike.
            val connectAttempts = ArrayList<ConnectAttempt>()
            doConnect(
                http = this,
                queries = queries,
                headers = headers,
                onStart = onStart,
                onComplete = ConnectCompleteCallback(onComplete, connectAttempts),
                onError = ConnectErrorCallback(onError, connectAttempts),
                onAbort = ConnectAbortCallback(onAbort, connectAttempts),
                attemptNumber = 1,
                attempts = connectAttempts,
            )
        }
    }

    // The flag is set before the connection is closed, so the failure that closing causes in a
    // running task is reported as an abort rather than an error.
    override fun disconnect() {
        logger.debug("disconnect()")
        disconnected.set(true)
        doDisconnect()
        logger.debug("shutdownNow...")
        // shutdownNow drops queued tasks and interrupts the running one, which doSend notices
        // through Thread.interrupted.
        executor.shutdownNow()
        logger.debug("shutdownNow done")
        // A new executor keeps later connect and send calls accepted; the field is volatile so
        // other threads pick it up.
        executor = executorProvider()
    }

    override fun send(
        requestBody: String,
        queries: Map<String, String>,
        headers: Map<String, String>,
        onStart: () -> Unit,
        onComplete: (Response, EventSender) -> Unit,
        onError: (Throwable, EventSender) -> Unit,
        onAbort: (EventSender) -> Unit,
    ) {
        logger.debug("send(): waiting to send...")
        logger.debug("send(): Request: $requestBody")
        val eventSender = EventSender()
        val attempts = ArrayList<ConnectAttempt>()
        // The list is attached before the task runs, so the connect attempts made for this send
        // reach the callbacks through the same EventSender.
        eventSender.attempts = attempts
        try {
            executor.execute {
                // Cleared first, as in HttpSendTask, so a disconnect left over from an earlier
                // request does not turn this send's failure into an abort.
                disconnected.set(false)
                val starter =
                    SendTaskStarter(this, requestBody, onStart, eventSender, onComplete, onError, onAbort)
                // With an existing connection the connect step and its attempts are skipped;
                // otherwise starter becomes the connect's onComplete and sends on the same
                // executor thread.
                if (connection != null) {
                    starter()
                } else {
                    // connect first, then send once the connection is up
                    doConnect(
                        http = this,
                        queries = queries,
                        headers = headers,
                        onComplete = starter,
                        onError = SendErrorCallback(onError, eventSender),
                        onAbort = SendAbortCallback(onAbort, eventSender),
                        attempts = attempts,
                    )
                }
            }
        } catch (ignored: RejectedExecutionException
        ) {
            // the executor was shut down; the request is dropped
        }
    }


    // Its callbacks already have the EventSender bound by SendTaskStarter. If there is no
    // connection, or request yields null, onError is called directly and nothing is timed.
    internal fun doSend(
        requestBody: String,
        onStart: () -> Unit,
        onComplete: (Response) -> Unit,
        onError: (Throwable) -> Unit,
        onAbort: () -> Unit,
        eventSender: EventSender
    ) {
        logger.debug("doSend(): sending requestBody")
        connection
            ?.request(
                requestBody = requestBody,
            )?.let {
                try {
                    // The begin time is taken after onStart, so the time covers only the request
                    // itself.
                    eventSender.connected = connectivity.isConnected()
                    exceptionSafe(onStart)
                    eventSender.time.begin = SystemHelper.currentTimeMillis
                    // Thread.interrupted also clears the interrupt; throwing here sends a send
                    // cancelled by disconnect into the catch, where the set flag turns it into
                    // onAbort.
                    if (Thread.interrupted()) {
                        throw InterruptedException()
                    }

                    it.execute().let { response ->
                        eventSender.time.end = SystemHelper.currentTimeMillis
                        // exceptionSafe keeps a throwing onComplete from reaching the catch below,
                        // where it would be reported as a communication failure.
                        exceptionSafe { onComplete(response) }
                        logger.debug("send(): response received")
                        logger.debug("send(): response status: " + response.status)
                        logger.debug("send(): response body: " + response.contentString)
                    }
                    // The connection is closed after every completed send, so the next send
                    // connects again.
                    doDisconnect()
                } catch (cause: Throwable) {
                    logger.error("send() error:", cause)
                    eventSender.time.end = SystemHelper.currentTimeMillis
                    eventSender.error = cause
                    if (cause is ReadException || cause is ConnectException) {
                        lastError = cause
                    }
                    // On abort, disconnect has already closed the connection, so only onAbort
                    // runs; otherwise the connection is closed, the error is reported, and then a
                    // COMMUNICATION failure goes to the manager.
                    if (disconnected.getAndSet(false)) {
                        onAbort()
                    } else {
                        doDisconnect()
                        exceptionSafe { onError(cause) }
                        connectionManager.onFailure(PriorityHostFailureTypeEnum.COMMUNICATION)
                    }
                }
            }
            ?: onError(IllegalStateException("Connection is null when it certainly shouldn't be"))
    }

    // A null interface or carrier leaves that field of the attempt as it was.
    private fun recordNetworkInfo(connectAttempts: ConnectAttempt) {
        val (interfaceEnum, carrier) = connectivity.getCurrentNetworkItf()
        logger.debug("Connecting to Interface: " + interfaceEnum + " | Carrier: " + carrier)
        interfaceEnum?.let { connectAttempts.networkInterface = it }
        carrier?.let { connectAttempts.carrier = it }
    }

    private fun doDisconnect() {
        logger.debug("doDisconnect()")
        connection?.disconnect()
        connection = null
    }

    // Synchronized and returns the stored connection if present. Otherwise it creates one, records
    // its host (an empty string when the URL has none) and stores it before connect is called on
    // it.
    @Synchronized
    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    private fun createConnection(
        queries: Map<String, String>,
        headers: Map<String, String>,
        requestFallback: Boolean,
        connectAttempts: ConnectAttempt,
    ): Connection =
        connection
            ?: let {
                connectionManager.createConnection(
                    queries = queries,
                    headers = headers,
                    onConnectStart = {},
                    onConnectComplete = {},
                    isFallback = requestFallback,
                ).apply {
                    connectAttempts.host = urlConnection.url?.host ?: ""
                    connection = this
                }
            }


    // These wrappers adapt the caller's list-taking callbacks to the no-list form doConnect uses
    // by binding the shared attempts list.
    private class ConnectAbortCallback(
        private val callback: (List<ConnectAttempt>) -> Unit,
        private val list: ArrayList<ConnectAttempt>,
    ) : () -> Unit {
        override fun invoke() {
            callback(list)
        }
    }

    private class ConnectErrorCallback(
        private val callback: (Throwable, List<ConnectAttempt>) -> Unit,
        private val list: ArrayList<ConnectAttempt>,
    ) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            callback(it, list)
        }
    }

    private class ConnectCompleteCallback(
        private val callback: (List<ConnectAttempt>) -> Unit,
        private val list: ArrayList<ConnectAttempt>,
    ) : () -> Unit {
        override fun invoke() {
            callback(list)
        }
    }

    // Default onStart for the doConnect overloads.
    private object EmptyStartCallback : () -> Unit {
        override fun invoke() {

        }
    }

    // These wrappers bind the send's EventSender into the error and abort callbacks passed to
    // doConnect.
    private class SendErrorCallback(
        private val callback: (Throwable, EventSender) -> Unit,
        private val sender: EventSender,
    ) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            callback.invoke(it, sender)
        }
    }

    private class SendAbortCallback(
        private val callback: (EventSender) -> Unit,
        private val sender: EventSender,
    ) : () -> Unit {
        override fun invoke() {
            callback.invoke(sender)
        }
    }

    // Used both as the connect's onComplete and as a direct call when a connection already exists;
    // either way it calls doSend with the sender bound into each callback.
    private class SendTaskStarter(
        private val http: Http,
        private val requestBody: String,
        private val onStart: () -> Unit,
        private val sender: EventSender,
        private val onComplete: (Response, EventSender) -> Unit,
        private val onError: (Throwable, EventSender) -> Unit,
        private val onAbort: (EventSender) -> Unit
    ): () -> Unit {
        override fun invoke() {
            http.doSend(requestBody, onStart,
                { onComplete(it, sender) },
                { onError(it, sender) },
                { onAbort.invoke(sender) }, sender)

        }
    }

    companion object {
        /**
         * One logger shared by every Http instance.
         */
        private val logger =
            LoggerFactory.getLogger(
                "Http",
            )

        private fun doConnect(
            http: Http,
            queries: Map<String, String>,
            headers: Map<String, String>,
            onStart: () -> Unit = EmptyStartCallback,
            onComplete: () -> Unit,
            onError: (Throwable) -> Unit,
            onAbort: () -> Unit = {},
            attemptNumber: Int = 1,
            fallback: Boolean = false,
            attempts: ArrayList<ConnectAttempt>,
        ) {
            val connectionManager = http.connectionManager
            val attempt = ConnectAttempt()
            val times = attempt.time
            // The attempt is added before trying so failed tries stay in the list; one ending in
            // NoMoreHostsException is removed again in the catch.
            attempts.add(attempt)
            try {
                logger.debug("doConnect() queries: {}", queries)
                logger.debug("doConnect() headers: {}", headers)
                logger.debug("doConnect() attempt: {}", attemptNumber)
                attempt.connected = http.connectivity.isConnected()
                exceptionSafe(onStart)
                times.begin = SystemHelper.currentTimeMillis
                http.recordNetworkInfo(attempt)
                http.createConnection(
                    queries = queries,
                    headers = headers,
                    requestFallback = fallback,
                    connectAttempts = attempt,
                ).connect()
                times.end = SystemHelper.currentTimeMillis
                logger.debug("doConnect() connected on attempt: $attemptNumber")
                // exceptionSafe keeps a throwing onComplete from being caught below and treated as
                // a failed connect, which would start a retry.
                exceptionSafe(onComplete)
                // fallback is true only on the retry, so a success here still follows a failed
                // first attempt, and that is reported as a CONNECTION failure after onComplete.
                if (fallback) {
                    connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
                }
            } catch (cause: Throwable) {
                times.end = SystemHelper.currentTimeMillis
                attempt.error = cause
                logger.error(
                    "doConnect() attempt: $attemptNumber error: ${cause.message}",
                    cause,
                )
                if (cause is ReadException ||
                    cause is ConnectException
                ) {
                    http.lastError = cause
                } else if (cause is NoMoreHostsException) {
                    attempts.remove(attempt)
                }

                // A disconnect during connecting marks the attempt aborted and skips both the
                // retry and the error report.
                if (http.disconnected.getAndSet(false)) {
                    attempt.aborted = true
                    onAbort()
                } else {
                    // Clearing the connection makes the retry's createConnection build a new one
                    // instead of reusing the failed one.
                    http.doDisconnect()
                    // Example: attempt 1 throws ConnectException, which becomes lastError, and
                    // since 1 < 2 attempt 2 runs with fallback=true. If attempt 2 throws
                    // ReadException, onError gets that and the list holds 2 attempts; if it throws
                    // NoMoreHostsException, it is removed and onError gets the ConnectException
                    // from attempt 1.
                    if (cause is NoMoreHostsException) {
                        connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
                        exceptionSafe { onError(http.lastError) }
                    } else if (attemptNumber < 2) {
                        // the retry runs with the same abort callback
                        doConnect(
                            http = http,
                            queries = queries,
                            headers = headers,
                            onStart = onStart,
                            onComplete = onComplete,
                            onError = onError,
                            onAbort = onAbort,
                            attemptNumber = attemptNumber + 1,
                            fallback = true,
                            attempts = attempts
                        )
                    } else {
                        connectionManager.onFailure(PriorityHostFailureTypeEnum.CONNECTION)
                        exceptionSafe { onError(cause) }
                    }
                    logger.debug("started tryConnectFallback")
                }
            }
        }

        /**
         * Logs and swallows anything a caller's callback throws, so callback faults never change
         * the connect or send outcome.
         */
        private fun exceptionSafe(block: () -> Unit) {
            try {
                block()
            } catch (cause: Throwable) {
                logger.error("exceptionSafe", cause)
            }
        }
    }
}
