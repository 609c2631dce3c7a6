/*
 * These tests bind the PHC service through Robolectric's package manager and bind registry, using
 * the singleton PHCHelper in two tests and a fresh PHCHelperCoroutines in one. Bind results arrive
 * on the main looper, so every wait pumps it. The singleton is unbound after each test so no
 * binding carries over. The host list comes from the phc.hosts system property, read in priority
 * order.
 */
package br.com.calnolio.selvetix.phc

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import br.com.calnolio.selvetix.phc.client.PHCHelper
import br.com.calnolio.selvetix.phc.client.PHCHelperCoroutines
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.service.PHCService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * PHCHelper binds the PHC service app (its stand-in, installed here as the system would) through the
 * service registry and asks it for hosts; with no PHC app it reports the failed bind and keeps
 * answering from DummyService.
 */
@RunWith(RobolectricTestRunner::class)
class PHCHelperTest {
    /**
     * This is a getter, so each use fetches the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun unbind() {
        PHCHelper.getInstance().unbindService()
    }

    /**
     * The latch is checked every 20 ms while the main looper is idled between checks, because
     * connect and error callbacks only run when the looper does. If it has not reached zero after
     * about 10 s, the final assert fails.
     */
    private fun await(latch: CountDownLatch) {
        val end = System.currentTimeMillis() + 10_000
        while (latch.count > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            latch.await(20, TimeUnit.MILLISECONDS)
        }
        assertEquals(0, latch.count)
    }

    private fun installPhcApp() {
        // The component sits in the package PHCHelper targets, so the helper's SERVICE_INTENT
        // resolves to it.
        val component = ComponentName(PHCHelper.SERVICE_PACKAGE, PHCService::class.java.name)
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(component)
            addIntentFilterForService(component, IntentFilter(PHCHelper.SERVICE_INTENT))
        }
        // A real PHCService is created and its onBind binder is taken, so calls go through the
        // service's own code.
        val binder = Robolectric.buildService(PHCService::class.java).create().get().onBind(Intent(PHCHelper.SERVICE_INTENT))
        // Any later bindService for this component receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
    }

    @Test
    fun bindsThePhcServiceAndAsksItForHosts() {
        // The hosts are listed in priority order, so 9001 ranks first and 9002 second.
        System.setProperty("phc.hosts", "127.0.0.1:9001,127.0.0.1:9002")
        installPhcApp()

        val connected = CountDownLatch(1)
        val helper = PHCHelper.getInstance()
        helper.bindService(app, connected = { connected.countDown() })
        await(connected)

        val service = helper.service
        // The host that comes back carries the name it was asked for, along with its IP and port.
        val top = service.priorityHost("tms-poiactivation-v2")!!
        assertEquals("127.0.0.1", top.ip)
        assertEquals(9001, top.port)
        assertEquals("tms-poiactivation-v2", top.name)
        // Each fallbackHost call moves one step down the list: 9002 comes next, then null once
        // both entries are used.
        assertEquals(9002, service.fallbackHost("tms-poiactivation-v2")!!.port)
        assertNull(service.fallbackHost("tms-poiactivation-v2"))

        // A connection failure moves the failing host to the end of the list.
        service.updateHosts(RequestReasonEnum.CONNECTION_FAILURE)
        assertEquals(9002, service.priorityHost("tms-poiactivation-v2")!!.port)
        System.clearProperty("phc.hosts")
    }

    /**
     * The flow is created before anyone collects it, and the test checks that a connection made in
     * that gap is still reported.
     */
    @Test
    fun theFlowReportsAConnectionMadeBeforeItIsCollected() {
        installPhcApp()
        val helper = PHCHelperCoroutines()
        val flow = helper.bindServiceFlow(app)
        // Time for a bind started by the call itself to connect before anyone collects.
        val end = System.currentTimeMillis() + 1_000
        // `_service` becomes non-null once the bind started by `bindServiceFlow` connects, and the
        // loop allows up to 1 s for that.
        while (helper._service == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val connected = CountDownLatch(1)
        // Unconfined starts the coroutine on this thread, and `first { it }` waits for the first
        // true value.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { flow.first { it }; connected.countDown() }
        await(connected)
        // Cancelling the collector and unbinding leaves no binding behind, since this helper is
        // not the singleton that the After method unbinds.
        job.cancel()
        helper.unbindService()
    }

    @Test
    fun withoutThePhcAppTheBindFailsAndDummyServiceAnswers() {
        // `installPhcApp` is not called, so the intent resolves to nothing and only the error
        // callback can fire.
        val failed = CountDownLatch(1)
        val helper = PHCHelper.getInstance()
        helper.bindService(app, error = { failed.countDown() })
        await(failed)
        assertTrue(helper._service is br.com.calnolio.selvetix.phc.client.DummyService)
    }
}
