/*
 * Drives the PaymentApi that DeviceProviderAdapter gives, over the pinpad library's built-in
 * pinpad. The EMV callback object turns its card, online and result steps into strings on one
 * shared queue and keeps the CachedTransInfo of the online step. The removal listener does the
 * same for card removal. adapter() resets the provider choice, the Build values, the content
 * provider, the command task and the media player, then builds the adapter on a worker and
 * registers both listeners. Tests load one AID and one CA key, put a chip card on the reader and
 * read the events in order through next(), which idles the main looper. tearDown takes the card
 * out and clears the provider cache.
 */
package br.com.calnolio.selvetix.pal

import android.os.Looper
import br.com.calnolio.payment.domain.analytics.AnalyticsTimesEvent
import br.com.calnolio.payment.domain.datamodel.Aid
import br.com.calnolio.payment.domain.datamodel.CachedTransInfo
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.Capk
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.interfaces.InternalFlow
import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener
import br.com.calnolio.selvetix.hal.api.provider.AutoProvider
import br.com.calnolio.selvetix.hal.compiler.log.generated.PinpadCallbacksLogger
import br.com.calnolio.selvetix.hal.sunmi.tasks.TaskSendReceive
import br.com.calnolio.selvetix.pal.hal.adapter.DeviceProviderAdapter
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables.Tables
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import br.com.talrezo.sunmi.ppcomp.Content
import hardware.HardwareServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The PAL's pinpad (PinpadAdapter, as DeviceProviderAdapter gives it) on the pinpad the device
 * factory picks here, the built-in one of the pay-service stand-in: table load, card read, a chip
 * sale through goOnChip/finishChip, and online PIN entry.
 */
@RunWith(RobolectricTestRunner::class)
class PinpadAdapterTest {
    /**
     * Shared by the EMV callback, the removal listener and the read listener; offer drops events
     * beyond 32 rather than blocking a callback.
     */
    private val events = ArrayBlockingQueue<String>(32)
    /**
     * Set only by passiveOnlineProc, so it stays null until a sale goes online.
     */
    private var online: CachedTransInfo? = null

    private val emv = object : PaymentApi.EmvCallback {
        // Always picks the first candidate application.
        override fun appSel(candidateAppInfos: Array<CandidateAppInfo>) = 0
        // 10000 is answered here and by getCurrentAmount alike, so the amount asked for and the
        // amount reported never differ.
        override fun inputAmount() = 10000
        override fun insertCard(isContactlessEnabled: Boolean) {}
        override fun insertPassword(isPinOffline: Boolean, remainingPinTries: Int) { events.offer("password") }
        // The same three tags are asked for whatever the capture mode.
        override fun requiredTags(captureMode: CardInfo.CaptureModeEnum) = arrayOf("9F26", "9F27", "95")
        override fun requiredCaptureTags() = arrayOf("9F27")
        override fun checkApplicationSelection(selectedAid: String, pan: String, cardAppLabel: String) = true
        override fun checkCvmRules(chipTlvList: String, cvmLimit: Long?) {}
        override fun getDcc(pan: String, captureMode: CardInfo.CaptureModeEnum) {}
        override fun hasFallbackEnabled() = false
        // onlineProc throws instead of answering; the sale test expects its online step to come
        // through passiveOnlineProc.
        override fun onlineProc(pinCryptInfo: PinCryptInfo) = throw IllegalStateException()
        override fun reTapCard() {}
        override fun getCurrentAmount() = 10000
        override fun cardInsertedOrSwiped(isIccCard: Boolean) { events.offer("inserted $isIccCard") }
        override fun onMagFlow(tracks: Array<String>, readCard: Boolean, isDccEnabled: Boolean) {}
        override fun onResult(paymentResult: Result) { events.offer("result ${paymentResult.resultCode}/${paymentResult.categoryCode}") }
        override fun onMagReadCardInfo(tracks: Array<String>, readCardInfoListener: ReadCardInfoListener) {}
        override fun getCurrentTransactionType() = TransTypeEnum.CREDIT
        override fun showDefaultPinLayout(pinLayoutConfig: PinLayoutConfig, handleFullscreen: Boolean) {}
        // Keeps the transaction info for the PAN and AID checks, logs the capture mode, and always
        // answers approved with response code "00", which the sale test then expects as "result
        // 0/0".
        override fun passiveOnlineProc(chipTlvList: String, transInfo: CachedTransInfo, pinCryptInfo: PinCryptInfo): PaymentOnlineResult {
            online = transInfo
            events.offer("online ${pinCryptInfo.captureMode}")
            return PaymentOnlineResult(onlineResult = PaymentOnlineResult.OnlineResultEnum.APPROVED, resultCode = "00")
        }
        override fun onTimeEvent(event: String, type: AnalyticsTimesEvent.Type, time: Long) {}
        override fun showPinContainer() {}
        override fun erasePinData() {}
        override fun incrementPinData() {}
        override fun removePinData() {}
    }

    private val removal = object : InternalFlow.RemoveCardListener {
        override fun onRemoveCard() { events.offer("remove card") }
        override fun onCardRemoved() { events.offer("removed") }
        override fun onError(error: Throwable) { events.offer("error $error") }
    }

    /**
     * Acquirer 16, record 1; its aid equals the 4F and 84 values of insertChipCard, so the card's
     * application can be matched to this table entry.
     */
    private val aid = Aid(acquirerId = "16", recordIndex = 1, aidLen = 7, aid = "A0000000041010", applicationType = "01",
        appName = "MASTERCARD", version = "0002", terminalCountry = 76, terminalCurrencyCode = 986,
        terminalCurrencyExponent = "2", merchantId = "000000000000001", mcc = 5999, terminalId = "TERM0001",
        terminalCapabilities = "E0F8C8", additionalTerminalCapabilities = "6000F0A001", terminalType = "22",
        tacDefault = "0000000000", tacDenial = "0000000000", tacOnline = "0000000000", floorLimitInt = 5000,
        tcc = "R", cltsZeroAm = "1", cltsMode = 1, cltsTransactionLimitInt = 100000, cltsFloorLimitInt = 0,
        cltsCvmLimitInt = 5000, cltsMagApplicationVersion = "0001", tDol = "9F02065F2A029A039C0195059F3704",
        dDol = "9F3704")
    /**
     * Same acquirer 16, and its RID is the first ten hex digits of the AID above.
     */
    private val capk = Capk.builder().acqNumber("16").recordIndex("01").rid("A000000004").index("05")
        .exponentLen("01").exponent("03").modulusLen("10").modulus("C0".repeat(16)).checkSum("00".repeat(20))
        .expDate("301231").build()

    @After
    fun tearDown() {
        // Taking the card out ends any wait for removal, so the next test starts with an empty
        // slot.
        HardwareServices.instance.readCardOpt.removeCard()
        AutoProvider::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
    }

    private fun adapter(): PaymentApi {
        // The same reset as tearDown, done again here so the first test also starts from a fresh
        // provider choice.
        AutoProvider::class.java.getDeclaredField("cache").apply { isAccessible = true }.set(null, null)
        ShadowBuild.setManufacturer("SUNMI")
        ShadowBuild.setModel("P2")
        // The pinpad library registers its implementation when its provider starts; a command task
        // left by an earlier test is dropped.
        Robolectric.setupContentProvider(Content::class.java)
        TaskSendReceive::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The host's media player plays the adapter's beep sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Built on a worker, since building it talks to the pinpad library, which answers through
        // the main looper.
        val api = onWorker { DeviceProviderAdapter(RuntimeEnvironment.getApplication()).paymentApi }
        api.setCallback(emv)
        api.setCardRemoval(removal)
        return api
    }

    /**
     * Both lists load in one worker call; loadsTheTablesUnderTheirVersion computes its expected
     * version from these same two entries.
     */
    private fun loadTables(api: PaymentApi) = onWorker {
        api.addAidList(mutableListOf(aid))
        api.addCapkList(mutableListOf(capk))
    }

    /**
     * The byte values for 4F, 84 and 5A are the AID and PAN that the tests later assert on.
     */
    private fun insertChipCard() = HardwareServices.instance.readCardOpt.insertIcCard("3B6800000073C84013009000", mapOf(
        "4F" to hex("A0000000041010"), "84" to hex("A0000000041010"), "5A" to hex("5555666677778884"), "5F24" to hex("301231"),
        "5F34" to hex("01"), "50" to "MASTERCARD".toByteArray(), "5F28" to hex("0076")))

    private fun next(): String? = nextOf(events)

    @Test
    fun loadsTheTablesUnderTheirVersion() {
        val api = adapter()
        loadTables(api)
        val pinpad = AutoProvider.getProvider().getPinpad(mapOf("KEY_CONTEXT" to RuntimeEnvironment.getApplication()),
            mutableMapOf(), PinpadCallbacksLogger(PinpadCallbacksWrapper()))
        onWorker { pinpad.open() }
        // Tables.version over the same AID and CA key lists gives the stamp that getTimeStamp for
        // acquirer "16" must return as a decimal number.
        val version = Tables().apply { aidList = listOf(aid); capkList = listOf(capk) }.version()
        assertEquals(version, onWorker { pinpad.getTimeStamp("16") }.output.toLong())
        // poll does not wait: loading tables and reading the stamp must raise no EMV or removal
        // event.
        assertEquals(null, events.poll())
    }

    @Test
    fun readsAnInsertedChipCardAndWaitsForItsRemoval() {
        val api = adapter()
        loadTables(api)
        insertChipCard()
        val read = ArrayBlockingQueue<CardInfo>(1)
        onWorker {
            api.readCardInfo(object : ReadCardInfoListener {
                override fun onCardReading() {}
                override fun onCardInfo(cardInfo: CardInfo) { read.offer(cardInfo) }
                override fun onError(result: Result) { events.offer("error ${result.resultCode}") }
                override fun onRemoveCard() { events.offer("remove card") }
                override fun onCardRemoved() { events.offer("removed") }
            })
        }
        // The removal prompt comes first; the card info then has to be there within 1 s.
        assertEquals("remove card", next())
        val card = read.poll(1, TimeUnit.SECONDS)!!
        assertEquals("5555666677778884", card.pan)
        assertEquals(CardInfo.CaptureModeEnum.ICC, card.captureMode)
        // Taking the card out is what turns the waiting removal into the "removed" event.
        HardwareServices.instance.readCardOpt.removeCard()
        assertEquals("removed", next())
    }

    @Test
    fun chipSaleGoesOnlineAndFinishesApproved() {
        val api = adapter()
        loadTables(api)
        insertChipCard()
        // After process returns, events follow in this order: online with ICC capture, the
        // approved result, then the removal prompt.
        onWorker { api.process() }
        assertEquals("online ICC", next())
        // The PAN and AID come from the transaction info that passiveOnlineProc kept, and must
        // match the card's 5A and 4F.
        assertEquals("5555666677778884", online!!.pan)
        assertEquals("A0000000041010", online!!.aid)
        assertEquals("result 0/0", next())
        assertEquals("remove card", next())
        HardwareServices.instance.readCardOpt.removeCard()
        assertEquals("removed", next())
    }

    @Test
    fun onlinePinComesBackEncryptedUnderTheCurrentKsn() {
        val api = adapter()
        val pin = ArrayBlockingQueue<Array<String>>(1)
        // getPinDukptEncryption blocks until a PIN is given, so it runs on its own thread while
        // the loop below types digits.
        Thread { pin.offer(api.getPinDukptEncryption("5555666677778884")) }.start()
        val end = System.currentTimeMillis() + 10_000
        // Digits are typed every 20 ms until an answer comes or 10 s pass, as the entry may open
        // only after some looper turns.
        while (pin.isEmpty() && System.currentTimeMillis() < end) {
            HardwareServices.instance.pinPadOpt.enterPin("1234")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The first element is the key serial number and the second the encrypted block, each as a
        // hex string.
        val (ksn, block) = pin.poll(1, TimeUnit.SECONDS)!!
        assertEquals(20, ksn.length)
        assertEquals(16, block.length)
        // An all-zero block would mean no real encryption result came back.
        assertTrue(block != "0".repeat(16))
    }

    @Test
    fun stopProcessCancelsACheckedPinEntry() {
        val api = adapter()
        val ended = ArrayBlockingQueue<String>(1)
        // Any exception thrown counts as "stopped" and a normal return as "pin".
        Thread { ended.offer(runCatching { api.getCheckedPinDukptEncryption("5555666677778884") }.fold({ "pin" }, { "stopped" })) }.start()
        // The pin pad's private listener field is read by reflection; a non-null value means the
        // entry is open and waiting for digits.
        val entry = HardwareServices.instance.pinPadOpt.javaClass.getDeclaredField("listener").apply { isAccessible = true }
        var stopping = false
        val end = System.currentTimeMillis() + 10_000
        while (ended.isEmpty() && System.currentTimeMillis() < end) {
            // Once the PIN entry is open, another thread stops the process while it waits for digits.
            if (!stopping && entry.get(HardwareServices.instance.pinPadOpt) != null) {
                // The flag makes stopProcess start only once, from a thread other than the one
                // waiting on the PIN.
                stopping = true
                Thread { api.stopProcess() }.start()
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // No digits are ever typed here, so only stopProcess can end the entry.
        assertEquals("stopped", ended.poll(1, TimeUnit.SECONDS))
    }

    /**
     * Two characters per byte, "0A" gives 10; with an odd length the last character is dropped,
     * since the size is length / 2.
     */
    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
