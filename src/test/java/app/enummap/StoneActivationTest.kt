package app.enummap

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Program

/** The SDK starts from the Dart side and activates a merchant code against the activation server. */
@RunWith(RobolectricTestRunner::class)
class StoneActivationTest {
    @Test
    fun aKnownCodeIsActivatedAndAnUnknownOneRefused() {
        val program = Program.start()
        val from = program.toDart.size
        program.call("pos_payment", "initSdk", null)
        program.call("pos_payment", "activate", mapOf("stoneCode" to "123456789"))
        program.await("pos_payment -> onResult", from)
        // The activation is confirmed to the server: the terminal's status report with the activation's event.
        val confirmed = System.currentTimeMillis() + 30_000
        while (synchronized(program.server.requests) { program.server.requests.none { "<Evt>" in it.text() } }) {
            check(System.currentTimeMillis() < confirmed) { "no confirmation reached the server" }
            program.idle()
            Thread.sleep(5)
        }
        val confirmation = synchronized(program.server.requests) { program.server.requests.single { "<Evt>" in it.text() } }
        assertEquals("/activation", confirmation.path)
        assertTrue(confirmation.text(), "<Evt><Rslt>SUCC</Rslt><ActnId><ActnTp>ACTV</ActnTp>" in confirmation.text())
        // The server has no merchant for a code starting with 0: refused by the server, not the length check.
        val refused = program.toDart.size
        program.call("pos_payment", "activate", mapOf("stoneCode" to "012345678"))
        program.await("pos_payment -> onError", refused)
        assertEquals(listOf("123456789", "012345678"), program.server.requests.filter { it.path == "/activation" && "MRCH" in it.text() }
            .map { Regex("<Tp>MRCH</Tp>\\s*<Id>\\s*<Id>([^<]*)</Id>").find(it.text())!!.groupValues[1] })
    }

    /** The device has a network, but the network check can't reach its host (ping exits with failure): no activation is tried. */
    @Test
    fun aNetworkCheckWhosePingFailsStopsTheActivation() {
        val program = Program.start()
        System.setProperty("stone.ping.command", System.getProperty("stone.ping.command").replace("127.0.0.1", "host.invalid"))
        val from = program.toDart.size
        val sent = program.server.requests.size
        program.call("pos_payment", "initSdk", null)
        program.call("pos_payment", "activate", mapOf("stoneCode" to "123456789"))
        program.await("pos_payment -> onError", from)
        assertTrue(synchronized(program.server.requests) { program.server.requests.drop(sent).none { it.path == "/activation" } })
    }
}
