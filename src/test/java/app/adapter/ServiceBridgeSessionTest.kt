/*
 * Runs ServiceBridge's session requests against a local LoopbackServer and against a port with
 * nothing listening. The metadata tests start a real session to get a connection token, then check
 * the PUT's path and JSON body. They also check how a 404 or a refused connection surfaces as an
 * exception. The socket test swaps the session handler's executor for one that records task
 * payloads, so a state change can be awaited from a queue.
 */
package app.adapter

import app.cyrarix.SessionException
import app.cyrarix.SessionHandler
import app.http.HttpTransport
import app.socket.SocketConnection
import app.status.SessionState
import app.worker.TaskRunner
import com.fasterxml.jackson.databind.ObjectMapper
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import loopback.LoopbackServer
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The session client's requests: metadata PUT (kind 16) and the dispatcher socket (kind 5). */
class ServiceBridgeSessionTest {
    private val mapper = ObjectMapper()
    private val server = LoopbackServer.start()

    private fun transport(base: String) = HttpTransport(OkHttpClient(), "$base/".toHttpUrl())

    /**
     * Posts an API key and protocol version to /sessions/start and returns the connectionToken
     * field of the JSON reply; use closes the response.
     */
    private fun startSession(): String {
        val body = """{"apiKey":"key-1","protocolVersion":2}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(server.url() + "/sessions/start").post(body).build()).execute().use {
            return mapper.readTree(it.body!!.string()).get("connectionToken").asText()
        }
    }

    @Test
    fun metadataOfAStartedSessionIsPut() {
        val token = startSession()
        ServiceBridge(transport(server.url()), mapper, 16, false).putSessionMetadata(token, mapOf("plan" to "gold"))
        // Takes the last PUT the server saw, so earlier requests such as the start POST are
        // ignored.
        val put = server.requests.last { it.method == "PUT" }
        assertEquals("/sessions/$token/metadata", put.path)
        assertEquals("""{"plan":"gold"}""", put.text())
    }

    @Test
    fun refusedOrUnreachableMetadataPutThrowsSessionException() {
        val bridge = ServiceBridge(transport(server.url()), mapper, 16, false)
        // The server has no session for "none", and the message carries both the status code and
        // the response body.
        val refused = runCatching { bridge.putSessionMetadata("none", mapOf("a" to 1)) }.exceptionOrNull()
        assertEquals("PUT metadata was finished with 404 code. Body: no session none", refused?.message)
        // Binding port 0 picks a free port. Closing the socket at once leaves that port with no
        // listener, so the connect is refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val down = ServiceBridge(transport("http://127.0.0.1:$closedPort"), mapper, 16, false)
        val failure = runCatching { down.putSessionMetadata("t", emptyMap<String, Any>()) }.exceptionOrNull()
        // An unreachable server gives a SessionException that wraps the ConnectException, not the
        // raw exception.
        assertTrue(failure is SessionException && failure.cause is ConnectException)
    }

    /** A state machine whose transitions are recorded instead of run. */
    private fun stateMachine(states: LinkedBlockingQueue<Any?>) = SessionHandler(10).apply {
        config = CertificatePinner.DEFAULT
        // Only execute is overridden. Each task is cast to TaskRunner and its payload is queued
        // instead of run, so any other kind of Runnable would fail the cast.
        tertiary = object : ScheduledThreadPoolExecutor(1) {
            override fun execute(command: Runnable) {
                states.add((command as TaskRunner).payload)
            }
        }
    }

    @Test
    fun refusedSocketDisconnectsTheSession() {
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val states = LinkedBlockingQueue<Any?>()
        val handler = stateMachine(states)
        ServiceBridge(handler).connect(URI("ws://127.0.0.1:$closedPort/create?connectionToken=t2"))
        // poll waits up to 10 seconds for the first recorded state; it returns null on timeout,
        // which fails the assertion.
        assertEquals(SessionState.SOCKET_DISCONNECTED, states.poll(10, TimeUnit.SECONDS))
        // After the refusal, the handler's connection is a SocketConnection that is not open.
        assertFalse((handler.connection as SocketConnection).isOpen)
    }
}
