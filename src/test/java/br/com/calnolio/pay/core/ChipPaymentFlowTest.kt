/*
 * Runs chip payments through PaymentProvider, with the adapter driven by a scripted Kernel.
 * Kernel.process calls the adapter's EmvCallback in contact-chip order: card in, application list,
 * brand check, PIN, online step, result. It records what the provider answers. App answers each
 * request from a new thread and completes the futures the test waits on. pay wires the kernel,
 * adapter, provider and app together and starts the payment on its own thread. The test runs it
 * once with a known debit AID and once with an AID of no brand.
 */
package br.com.calnolio.pay.core

import br.com.calnolio.payment.domain.analytics.AnalyticsTimesEvent
import br.com.calnolio.payment.domain.datamodel.*
import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.interfaces.*
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper
import br.com.calnolio.selvetix.emv.SelveTixWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * A chip card: the kernel's requests reach the application through PaymentProvider (application
 * choice, PIN), the selected AID must belong to a known brand, and the online request carries the
 * card data and field 55.
 */
@RunWith(RobolectricTestRunner::class)
class ChipPaymentFlowTest {

    /** Plays the EMV kernel: the card's tags and the order of a contact chip transaction. */
    private class Kernel(val aid: String) : PaymentApi {
        /**
         * setCallback sets this before process runs, and each step of process goes through it.
         */
        lateinit var cb: PaymentApi.EmvCallback
        /**
         * These are EMV tags: 5A the PAN, 5F24 the expiry date, 5F20 the cardholder name, 5F34 the
         * PAN sequence number, 57 the track 2 equivalent data and 5F2A the transaction currency
         * code.
         */
        val tags = mapOf("5A" to "5041750000000000", "5F24" to "281231", "5F20" to "4A4F414F",
            "5F34" to "01", "57" to "5041750000000000D28122010000", "5F2A" to "0986")
        /**
         * This holds the index appSel returned and stays -1 until then.
         */
        var selected = -1
        /**
         * This is the last default-layout flag the provider set, and null if it never set one.
         */
        var pinLayout: Boolean? = null

        override fun process() {
            cb.cardInsertedOrSwiped(true)
            // appSel returns the application's pick. App answers from another thread with the AID
            // ending 2010, which is index 1.
            selected = cb.appSel(arrayOf(CandidateAppInfo("ELO CREDITO", "A0000004941010"), CandidateAppInfo("ELO DEBITO", "A0000004942010")))
            // The brand check gets the AID under test and the PAN from tag 5A. False ends the
            // payment with category code -42 before the PIN request.
            if (!cb.checkApplicationSelection(aid, tags.getValue("5A"), "")) {
                cb.onResult(Result(-4, -42, "unknown brand")); return
            }
            // false marks the PIN as online, and 3 is the number of tries left.
            cb.insertPassword(false, 3)
            // onlineProc returns the application's answer, and the ENCPIN and ICC mode given here
            // reach PaymentInfo.
            val online = cb.onlineProc(PinCryptInfo("ENCPIN", "FFFF0000000000000001", CardInfo.CaptureModeEnum.ICC, AuthMethodEnum.ONLINE))
            // APPROVED gives Result(0, 0, ""); any other answer gives -8 with the reply's result
            // code as the message.
            cb.onResult(if (online.onlineResult == PaymentOnlineResult.OnlineResultEnum.APPROVED) Result(0, 0, "") else Result(-8, 0, online.resultCode))
        }
        /**
         * A tag missing from the map throws an IllegalStateException naming that tag.
         */
        override fun getTLVByEmvTag(tag: String) = tags[tag] ?: throw IllegalStateException(tag)
        /**
         * Each requested tag comes back with length 01 and value 00, so a list that starts with
         * 5F2A yields 5F2A0100, the start the test expects of iccRelatedData.
         */
        override fun getTLVByEmvTags(tags: Array<String>) = tags.joinToString("") { it + "01" + "00" }
        override fun setCallback(emvCallback: PaymentApi.EmvCallback) { cb = emvCallback }
        override fun isPedCustomAsteriskSupported() = false
        /**
         * Both overloads record only the flag, which the test reads back as pinLayout.
         */
        override fun setPinDefaultLayoutUsage(useDefaultLayout: Boolean) { pinLayout = useDefaultLayout }
        override fun setPinDefaultLayoutUsage(useDefaultLayout: Boolean, pinLayoutConfig: PinLayoutConfig) { pinLayout = useDefaultLayout }
        override fun resetControlVars() {}
        override fun finish() {}
        override fun stopProcess() {}
        override fun addCapkList(capkList: MutableList<Capk>) {}
        override fun addAidList(aidList: MutableList<Aid>) {}
        override fun setTerminalInfo(terminalInfo: TerminalInfo) {}
        override fun readCardInfo(readCardInfoListener: ReadCardInfoListener) {}
        override fun cancelCardRead() {}
        override fun getPinDukptEncryption(data: String) = arrayOf<String>()
        override fun getCheckedPinDukptEncryption(data: String) = arrayOf<String>()
        override fun getCurrentKSN() = ""
        /**
         * These are fixed answers: the card is always reported inserted, and the DUKPT calls
         * return empty values.
         */
        override fun isCardInserted() = true
        override fun detectCard(detectCardListener: DetectCardListener, validateCard: Boolean) {}
        override fun detectCardRemoval(removeCardListener: RemoveCardListener) {}
        override fun setCardRemoval(removeCardListener: InternalFlow.RemoveCardListener) {}
    }

    /** The application: picks the debit application, keeps the default PIN layout, approves online. */
    private class App : PaymentFlowListener {
        /**
         * onCallbackInstance sets this, and the answers from the other threads go through it.
         */
        lateinit var callback: PaymentFlowCallback
        val online = CompletableFuture<PaymentInfo>()
        val selected = CompletableFuture<TransAppSelectedInfo>()
        val result = CompletableFuture<Result>()
        override fun onCallbackInstance(paymentFlowCallback: PaymentFlowCallback) { callback = paymentFlowCallback }
        override fun onTransAppSelection(candidateAppInfoList: List<CandidateAppInfo>) {
            // This answers with the index of the debit AID, 1 in the kernel's list; indexOfFirst
            // would give -1 if that AID were missing.
            Thread { callback.setSelectedAppIndex(candidateAppInfoList.indexOfFirst { it.aid == "A0000004942010" }) }.start()
        }
        override fun onInsertPassword(isPinOffline: Boolean, remainingPinTries: Int, supportCustomAsteriskPosition: Boolean) {
            // The config is null, and with it the test expects the kernel's default-layout flag to
            // be true.
            Thread { callback.setSelectedPinLayoutConfig(null) }.start()
        }
        override fun onOnlineProcessing(paymentInfo: PaymentInfo) {
            online.complete(paymentInfo)
            // This approves with code 00 from a new thread, like the other answers.
            Thread { callback.setPaymentOnlineResult(PaymentOnlineResult(onlineResult = PaymentOnlineResult.OnlineResultEnum.APPROVED, resultCode = "00")) }.start()
        }
        /**
         * This is the brand info of the chosen application, and the test expects ELO for the debit
         * AID.
         */
        override fun onTransAppSelected(transAppSelectedInfo: TransAppSelectedInfo) { selected.complete(transAppSelectedInfo) }
        override fun onResult(result: Result) { this.result.complete(result) }
        override fun onCardDetection(isContactlessEnabled: Boolean) {}
        override fun onCardReTap() {}
        override fun onCardRemoved() {}
        override fun onCardDetected(isIccCard: Boolean) {}
        override fun onCvvInsertion() {}
        override fun onInstallmentSelection() {}
        override fun onRemoveCard() {}
        override fun onAmountRequired() {}
        override fun onRequestQRCode(amount: Long, transTypeEnum: TransTypeEnum?, installment: Installment?) {}
        override fun onPresentQRCode(bitmapWrapper: BitmapWrapper, paymentInfo: PaymentInfo) {}
        override fun getQuotation(pan: String?, entryMode: CardInfo.CaptureModeEnum?) {}
    }

    /**
     * Each call builds a fresh adapter, kernel, provider and app, and setPaymentApi is called
     * before init. startPayment runs on a new thread because the kernel's steps wait for App's
     * answers, and pay returns at once with both ends.
     */
    private fun pay(aid: String): Pair<Kernel, App> {
        val adapter = SelveTixWrapper(null)
        val kernel = Kernel(aid)
        adapter.setPaymentApi(kernel)
        adapter.init(TerminalInfo.builder().merchantId("M1").build())
        val provider = PaymentProvider(adapter, RuntimeEnvironment.getApplication())
        val app = App()
        provider.setPaymentFlowListener(app)
        Thread { provider.startPayment(2500) }.start()
        return kernel to app
    }

    @Test
    fun chipCardGoesOnlineWithItsBrandAndPin() {
        val (kernel, app) = pay("A0000004942010")
        val info = app.online.get(5, TimeUnit.SECONDS)
        // 1 is the debit application's place in the list, and true is the default PIN layout that
        // follows App's null config.
        assertEquals(1, kernel.selected)
        assertEquals(true, kernel.pinLayout)
        assertEquals("ELO", app.selected.get(5, TimeUnit.SECONDS).brandName)
        assertEquals("5041750000000000", info.cardPan)
        // DEBIT follows from the chosen debit application.
        assertEquals(TransTypeEnum.DEBIT, info.transactionType)
        assertEquals("ENCPIN", info.encryptedPin)
        assertEquals(CardInfo.CaptureModeEnum.ICC, info.cardEntryMode)
        // Field 55 starts with 5F2A0100, which is tag 5F2A in the kernel's tag-length-value form.
        assertEquals(true, info.iccRelatedData.startsWith("5F2A0100"))
        assertEquals(0, app.result.get(5, TimeUnit.SECONDS).resultCode)

        // An application of no known brand ends the payment before PIN and authorization.
        val (_, unknown) = pay("A0000009999999")
        // -42 is the category code of the kernel's Result(-4, -42) for a failed brand check.
        assertEquals(-42, unknown.result.get(5, TimeUnit.SECONDS).categoryCode)
    }
}
