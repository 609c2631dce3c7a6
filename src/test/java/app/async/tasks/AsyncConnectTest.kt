/*
 * Checks the callback order of the SDK's asynchronous connect. The client's executor runs each
 * task on the calling thread. Because of that, every callback has run by the time connect returns,
 * and the lists can be asserted right after.
 */
package app.async.tasks

import br.com.calnolio.sdk.android.infrastructure.http.client.impl.AsyncHttpClientExecutor
import br.com.calnolio.sdk.android.infrastructure.http.connection.Status
import br.com.calnolio.sdk.android.infrastructure.http.connection.impl.RealConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK's asynchronous connect, which runs through CallbackDispatcher's first branch. */
class AsyncConnectTest {
    private val client = AsyncHttpClientExecutor(Executor { it.run() })

    @Test
    fun connectRunsStartThenComplete() {
        // A listening socket with backlog 1 accepts the connect, and use closes it after the test.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val connection = RealConnection.builder("http://127.0.0.1:${server.localPort}/").build()
            val calls = mutableListOf<String>()
            client.connect(connection, { calls += "start" }, { calls += "complete" }, { calls += "error" })
            assertEquals(listOf("start", "complete"), calls)
            assertEquals(Status.CONNECTED, connection.status)
        }
    }

    @Test
    fun refusedConnectGoesToOnErrorOnly() {
        // The port is freed before the connect, so the connect is refused.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val connection = RealConnection.builder("http://127.0.0.1:$port/").build()
        val calls = mutableListOf<String>()
        var error: Throwable? = null
        client.connect(connection, { calls += "start" }, { calls += "complete" }, { calls += "error"; error = it })
        // start still runs first, but complete is skipped. The error is the SDK's own
        // ConnectException, not the java.net one.
        assertEquals(listOf("start", "error"), calls)
        assertTrue(error is br.com.calnolio.sdk.android.commons.exceptions.http.ConnectException)
        assertEquals(Status.ERROR, connection.status)
    }
}
