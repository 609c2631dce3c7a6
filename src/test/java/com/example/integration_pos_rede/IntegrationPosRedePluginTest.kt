/*
 * Calls the Rede plugin over its method channel inside a FlutterEngine, as Dart would, and checks
 * the replies. Card tests share a card that MifareImpl.present places and tearDown removes, and
 * the call helper pumps the main looper because card replies are posted there. Merchant-data tests
 * go through an Android service and broadcasts. The print test reads the plugin's outgoing Dart
 * call from the engine's unhandled messages.
 */
package com.example.integration_pos_rede

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import br.com.positivo.lib.MifareImpl
import br.com.userede.redeflex.l400.MerchantDataService
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.ErrorReply
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import rede.smartrede.commons.MerchantData
import rede.smartrede.commons.callback.IMerchantDataCallback
import rede.smartrede.commons.exception.EmptyInfoException
import rede.smartrede.commons.state.RedeSdkState
import rede.smartrede.iconnector.mifare.L400ConnectorMifare
import rede.smartrede.iconnector.printer.L400ConnectorPrinter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IntegrationPosRedePluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val plugin = IntegrationPosRedePlugin()
    private lateinit var engine: FlutterEngine
    /**
     * Six 0xFF bytes, the key that authenticateSector gets in every card test.
     */
    private val key = ByteArray(6) { 0xFF.toByte() }

    @Before
    fun setUp() {
        engine = FlutterEngine(app)
        engine.plugins.add(plugin)
    }

    @After
    fun tearDown() = MifareImpl.remove()

    /** Calls the plugin as the Dart side does and waits for the reply (Mifare replies come on the main looper). */
    private fun call(method: String, args: Any? = null): Any? {
        // Unit marks "no reply yet", so a null reply still counts as an answer.
        var reply: Any? = Unit
        engine.dartExecutor.invokeFromDart("integration_pos_rede", method, args) { reply = it }
        // Gives up after 5 seconds and returns Unit, so a missing reply fails the caller's cast or
        // comparison instead of hanging.
        val end = System.currentTimeMillis() + 5000
        while (reply == Unit && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        return reply
    }

    private fun authenticatedCard() {
        // The four UID bytes come back from detectCards as the hex string "041A2B3C". Sector 1 is
        // then authenticated with key A, and the later commands in that sector depend on it.
        MifareImpl.present(MifareImpl.Card(byteArrayOf(0x04, 0x1A, 0x2B, 0x3C)))
        assertEquals("041A2B3C", (call("detectCards") as Map<*, *>)["serialNum"])
        assertEquals(true, call("authenticateSector", mapOf("keyType" to "A", "key" to key, "sector" to 1)))
    }

    @Test
    fun serialNumberComesFromTheDevice() {
        ShadowBuild.setSerial("L400-5501")
        assertEquals("L400-5501", call("getSerialNumber"))
    }

    @Test
    fun merchantDataComesFromTheMerchantService() {
        // The values the merchant service reads from its SharedPreferences store. commit writes
        // them before the request is sent.
        app.getSharedPreferences(MerchantDataService.STORE, Context.MODE_PRIVATE).edit()
            .putString("merchantName", "Padaria Sol").putString("document", "12345678000199")
            .putString("merchantId", "PV0042").putString("terminalId", "T7").putString("address", "Rua A, 1").commit()
        // Sent directly rather than through call, because the reply can only come after the test
        // starts the merchant service.
        var reply: Any? = null
        engine.dartExecutor.invokeFromDart("integration_pos_rede", "getMerchantData", null) { reply = it }
        // Android starts the service the connector asked for.
        val intent = shadowOf(app).nextStartedService
        assertEquals("br.com.userede.redeflex.l400", intent.`package`)
        // Creates the service from the intent the plugin asked Android to start and runs one start
        // command. The service's answer must then reach the plugin's reply.
        Robolectric.buildService(MerchantDataService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val data = reply as Map<*, *>
        assertEquals("PV0042", data["merchantId"])
        assertEquals("Padaria Sol", data["merchantName"])
    }

    @Test
    fun merchantAnswerWithoutMerchantDataIsLogged() {
        engine.dartExecutor.invokeFromDart("integration_pos_rede", "getMerchantData", null) { }
        // A GetMerchantData broadcast with only a status extra and no MERCHANT_DATA makes the
        // plugin log "MERCHANT_DATA not found" under its tag.
        app.sendBroadcast(Intent("br.com.mobilerede.GetMerchantData").putExtra("status", 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("L400TerminalFunctionsImpl").any { it.msg == "MERCHANT_DATA not found" })
    }

    @Test
    fun merchantAnswerWithMerchantDataOfAnotherTypeIsLogged() {
        engine.dartExecutor.invokeFromDart("integration_pos_rede", "getMerchantData", null) { }
        // MERCHANT_DATA given as a String instead of merchant data logs the same message.
        app.sendBroadcast(Intent("br.com.mobilerede.GetMerchantData").putExtra("MERCHANT_DATA", "PV0042"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("L400TerminalFunctionsImpl").any { it.msg == "MERCHANT_DATA not found" })
    }

    @Test
    fun merchantReceiverIsReleasedWhenTheServiceCannotStart() {
        // startForegroundService on this context always throws IllegalStateException.
        val refusing = object : ContextWrapper(app) {
            override fun startForegroundService(service: Intent?): ComponentName? = throw IllegalStateException("not allowed")
        }
        // The test accepts an EmptyInfoException from this call. What it checks is only that the
        // receiver was unregistered.
        try {
            plugin.terminalFunctions.startBroadCastService(refusing, object : IMerchantDataCallback {
                override fun onMerchantDataReceived(merchantData: MerchantData) {}
            })
        } catch (expected: EmptyInfoException) {
        }
        // No receiver for GetMerchantData may remain registered after the failed start.
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction("br.com.mobilerede.GetMerchantData") })
    }

    @Test
    fun readerCommandDoesNotStartWhileAnotherRuns() {
        val release = CountDownLatch(1)
        val secondStarted = CountDownLatch(1)
        // The read of block 0 blocks until release, and the read of any other block counts down
        // secondStarted. If the connector ran both reads at once, the second would start while the
        // first is still held.
        val reader = object : MifareImpl() {
            override fun readBlock(sector: Byte, block: Byte, data: ByteArray): Int {
                if (block.toInt() == 0) release.await() else secondStarted.countDown()
                return OK
            }
        }
        val connector = L400ConnectorMifare(reader, RedeSdkState())
        connector.readBlock(1, 0) { }
        connector.readBlock(1, 1) { }
        // Waits 300 ms for the second read, which must not start while the first is held. Release
        // comes after the check so the first read can finish.
        val overlapped = secondStarted.await(300, TimeUnit.MILLISECONDS)
        release.countDown()
        assertFalse(overlapped)
    }

    @Test
    fun writtenBlockIsReadBack() {
        authenticatedCard()
        // 16 bytes, one block: 0, 3, 6 and so on up to 45.
        val block = ByteArray(16) { (it * 3).toByte() }
        assertEquals(true, call("writeBlock", mapOf("sector" to 1, "block" to 2, "data" to block)))
        assertArrayEquals(block, call("readBlock", mapOf("sector" to 1, "block" to 2)) as ByteArray)
        // Another sector was not authenticated.
        assertEquals(MifareImpl.ERR_AUTH, (call("readBlock", mapOf("sector" to 2, "block" to 0)) as ErrorReply).details)
    }

    @Test
    fun valueBlockIsIncrementedAndDecremented() {
        authenticatedCard()
        // Value block holding 100 at address 4.
        val v = byteArrayOf(100, 0, 0, 0)
        // Value-block layout: the value, its bitwise inverse, the value again, then address 4 as
        // addr, ~addr, addr, ~addr. For 100 that gives 64 00 00 00, 9B FF FF FF, 64 00 00 00, 04
        // FB 04 FB.
        val block = v + v.map { it.toInt().inv().toByte() } + v + byteArrayOf(4, 4.inv().toByte(), 4, 4.inv().toByte())
        call("writeBlock", mapOf("sector" to 1, "block" to 0, "data" to block))
        // 100 + 30 - 5 = 125, read from the first byte of the block.
        assertEquals(true, call("incrementValue", mapOf("sector" to 1, "block" to 0, "value" to 30)))
        assertEquals(true, call("decrementValue", mapOf("sector" to 1, "block" to 0, "value" to 5)))
        val read = call("readBlock", mapOf("sector" to 1, "block" to 0)) as ByteArray
        assertEquals(125, read[0].toInt() and 0xFF)
        // A block not in value format is refused.
        assertEquals(MifareImpl.ERR_VALUE_FORMAT, (call("incrementValue", mapOf("sector" to 1, "block" to 1, "value" to 1)) as ErrorReply).details)
    }

    @Test
    fun valueBlockIsBackedUpAndRestoredAndPowerOffEndsTheSession() {
        authenticatedCard()
        // Value 7 in the same value-block layout as the test above.
        val v = byteArrayOf(7, 0, 0, 0)
        val block = v + v.map { it.toInt().inv().toByte() } + v + byteArrayOf(4, 4.inv().toByte(), 4, 4.inv().toByte())
        call("writeBlock", mapOf("sector" to 1, "block" to 0, "data" to block))
        // Block 0 is copied to block 1. The increment by 3 is then undone by restoring from block
        // 1, so block 0 reads 7 again.
        assertEquals(true, call("backupBlock", mapOf("sector" to 1, "sourceBlock" to 0, "destinationBlock" to 1)))
        call("incrementValue", mapOf("sector" to 1, "block" to 0, "value" to 3))
        assertEquals(true, call("restoreBlock", mapOf("sector" to 1, "sourceBlock" to 1, "destinationBlock" to 0)))
        assertEquals(7, (call("readBlock", mapOf("sector" to 1, "block" to 0)) as ByteArray)[0].toInt())
        // After powerOff the session is over, so even the sector authenticated earlier answers
        // ERR_NO_CARD.
        assertEquals(true, call("powerOff"))
        assertEquals(MifareImpl.ERR_NO_CARD, (call("readBlock", mapOf("sector" to 1, "block" to 0)) as ErrorReply).details)
    }

    @Test
    fun imeiAndSimSerialComeFromTheTelephony() {
        // Shadow telephony values that getIMEI and getSimCardSerialNumber must return unchanged.
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setImei("356938035643809")
        telephony.setSimSerialNumber("89550311000012345678")
        assertEquals("356938035643809", call("getIMEI"))
        assertEquals("89550311000012345678", call("getSimCardSerialNumber"))
    }

    @Test
    fun readWithoutCardReportsTheError() {
        // With no card presented, a read fails as an error reply with code MIFARE_ERROR and the
        // MifareImpl error in details. detectCards fails the same way.
        val reply = call("readBlock", mapOf("sector" to 1, "block" to 0)) as ErrorReply
        assertEquals("MIFARE_ERROR", reply.code)
        assertEquals(MifareImpl.ERR_NO_CARD, reply.details)
        assertEquals(MifareImpl.ERR_NO_CARD, (call("detectCards") as ErrorReply).details)
    }

    @Test
    fun printFailureIsReportedToDart() {
        (plugin.terminalFunctions.connectorPrinter as L400ConnectorPrinter).rollLines = 2
        // With rollLines 2 and three lines of text, printing runs out of paper. printText still
        // replies true, and the failure arrives later as a separate call to Dart.
        assertEquals(true, call("printText", mapOf("text" to "linha 1\nlinha 2\nlinha 3")))
        val end = System.currentTimeMillis() + 5000
        // No Dart handler is set, so the plugin's call to Dart lands in unhandledDartMessages. The
        // loop waits up to 5 seconds for it.
        while (engine.dartExecutor.unhandledDartMessages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        // The second element of the first unhandled message is the MethodCall the plugin sent.
        val message = engine.dartExecutor.unhandledDartMessages[0][1] as MethodCall
        assertEquals("onPrintError", message.method)
        assertEquals("Printer out of paper", message.argument<String>("message"))
    }
}
