/*
 * Tests how the transport chooses between a priority host and a fallback, and how many attempts it
 * makes, against a loopback server started fresh for each test. A Hosts repository serves two
 * fixed URLs and records each failure the transport reports back. Each test starts a send or
 * connect and bridges its callbacks into a CompletableFuture, so the JUnit thread can block on the
 * outcome with a timeout. The attempts recorded on the returned event are then compared with the
 * failures Hosts collected.
 */
package br.com.calnolio.sdk.android.transport

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import app.time.EventSender
import br.com.calnolio.sdk.android.SdkLoopback
import br.com.calnolio.sdk.android.commons.analytics.transport.NetworkInterfaceEnum
import br.com.calnolio.sdk.android.infrastructure.connectivity.Connectivity
import br.com.calnolio.sdk.android.infrastructure.http.response.Response
import br.com.calnolio.sdk.android.transport.domain.connection.ConnectionManager
import br.com.calnolio.sdk.android.transport.domain.connection.model.ConnectionData
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHost
import br.com.calnolio.sdk.android.transport.domain.model.PriorityHostFailureTypeEnum
import br.com.calnolio.sdk.android.transport.domain.repository.contract.PriorityHostRepository
import br.com.calnolio.sdk.android.transport.domain.request.AdvancedHttp
import br.com.calnolio.sdk.android.transport.domain.request.Http
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import loopback.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import security.SdkKeyConfig
import time.ConnectionEvent

/** The transport's host priority and retries: a dead priority host, then the fallback. */
@RunWith(RobolectricTestRunner::class)
class TransportRetryTest {
    /**
     * Reassigned in setUp, so no test sees the server of another.
     */
    private lateinit var server: LoopbackServer
    /**
     * Port 1 on the loopback is expected to have no listener, so a connect to it is refused at
     * once rather than timing out.
     */
    private val dead = "http://127.0.0.1:1/datetime"

    /** The hosts PHC would give: a priority one and a fallback; failures are reported back. */
    private class Hosts(val priority: String, val fallback: String) : PriorityHostRepository {
        /**
         * Synchronized because onFailure can run on the transport's own thread while the test
         * thread polls this list.
         */
        val failures: MutableList<PriorityHostFailureTypeEnum> = java.util.Collections.synchronizedList(mutableListOf())
        override fun getPriorityHost() = PriorityHost.URL(priority)
        override fun fallbackHost() = PriorityHost.URL(fallback)
        override fun onFailure(priorityHostFailureTypeEnum: PriorityHostFailureTypeEnum) {
            failures += priorityHostFailureTypeEnum
        }
    }

    /**
     * Runs before each test, so every test gets a new loopback server.
     */
    @Before
    fun setUp() {
        server = SdkLoopback.start(SdkKeyConfig("id", "secret", "key", "auth", "provider"))
    }

    @Test
    fun plainTransportRetriesOnTheFallbackHost() {
        // Only the priority host is dead, so a success here can only come from the fallback.
        val hosts = Hosts(dead, server.url() + "/datetime")
        // Completed from the transport's callback thread; the test thread waits on it below.
        val done = CompletableFuture<Pair<Response, EventSender>>()
        Http(ConnectionManager(hosts, ConnectionData())).send(
            queries = mapOf("AffiliationCode" to "123456789"),
            onComplete = { response, event -> done.complete(response to event) },
            onError = { t, _ -> done.completeExceptionally(t) })
        // The 30-second limit makes a transport that never calls back fail the test instead of
        // hanging it.
        val (response, event) = done.get(30, TimeUnit.SECONDS)
        // Passing the body as the message puts the server's reply in the report when the check
        // fails.
        assertTrue(response.contentString, response.contentString.contains("\"success\":true"))
        // The refused priority host and the fallback that answered; the first failure is reported.
        assertEquals(2, event.attempts.size)
        assertNotNull(event.attempts[0].error)
        assertNull(event.attempts[1].error)
        // The fallback's success reports the failure after the send's completion has run.
        val until = System.currentTimeMillis() + 5000
        while (hosts.failures.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(10)
        // Exactly one CONNECTION entry: the refused priority host is reported, and the fallback's
        // success adds nothing.
        assertEquals(listOf(PriorityHostFailureTypeEnum.CONNECTION), hosts.failures)
    }

    @Test
    fun plainTransportReportsAFailureAfterAnIdleDisconnectAsAnError() {
        // Both URLs are dead, so no attempt can succeed.
        val hosts = Hosts(dead, dead)
        val http = Http(ConnectionManager(hosts, ConnectionData()))
        // Disconnecting before any send is the idle state this test covers.
        http.disconnect()
        val done = CompletableFuture<String>()
        // Both callbacks complete the same future, and CompletableFuture keeps only the first
        // value, so the string shows which path the transport took.
        http.send(onError = { _, _ -> done.complete("error") }, onAbort = { done.complete("abort") })
        assertEquals("error", done.get(30, TimeUnit.SECONDS))
        // The failure is still reported to the repository, once, even though the send followed a
        // disconnect.
        assertEquals(listOf(PriorityHostFailureTypeEnum.CONNECTION), hosts.failures)
    }

    @Test
    fun plainTransportRecordsTheNetworkOfEachSend() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Passing Connectivity lets each attempt record the network that was active when it was
        // sent.
        val http = Http(ConnectionManager(Hosts(server.url() + "/datetime", server.url() + "/datetime"), ConnectionData()), Connectivity(app))
        // Sends once and returns the interface stored on the last attempt, which is the one that
        // reached the server.
        fun sentOver(): NetworkInterfaceEnum? {
            val done = CompletableFuture<EventSender>()
            http.send(onComplete = { _, event -> done.complete(event) }, onError = { t, _ -> done.completeExceptionally(t) })
            return done.get(30, TimeUnit.SECONDS).attempts.last().networkInterface
        }
        // Wi-Fi is made the active network before the first send.
        manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertEquals(NetworkInterfaceEnum.INTERFACE_WIFI, sentOver())
        // The device moves to mobile data: the next send goes over it.
        manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED))
        // A mobile network of type LTE is expected to be recorded as INTERFACE_4G.
        assertEquals(NetworkInterfaceEnum.INTERFACE_4G, sentOver())
    }

    @Test
    fun advancedTransportGivesUpAfterFourAttempts() {
        // With both hosts dead, every attempt of the advanced transport fails.
        val hosts = Hosts(dead, dead)
        val done = CompletableFuture<List<ConnectionEvent>>()
        // onComplete fails the future on purpose, because connecting to a refused port means the
        // test itself is broken.
        AdvancedHttp(ConnectionManager(hosts, ConnectionData())).connect(
            onComplete = { done.completeExceptionally(AssertionError("connected to a dead host")) },
            onError = { _, events -> done.complete(events) })
        val events = done.get(30, TimeUnit.SECONDS)
        // Four events, one for each attempt before the transport gives up.
        assertEquals(4, events.size)
        assertTrue(events.all { it.error != null })
        // Four attempts still add a single CONNECTION failure to the repository.
        assertEquals(listOf(PriorityHostFailureTypeEnum.CONNECTION), hosts.failures)
    }
}
