/*
 * Runs the QR-code payment flow end to end against a scripted listener. The flow asks the listener
 * for QR-code text, hands back a rendered bitmap with the payment info, asks for the online result
 * and then reports a Result. The App listener records what it is shown and what it receives, and
 * pay wires a fresh flow to it for a 1500 PIX payment. Only the QR-code callbacks,
 * onOnlineProcessing and onResult do real work; the card, PIN and installment callbacks are inert.
 */
package br.com.calnolio.payment.domain.paymentflow.qrcode

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Installment
import br.com.calnolio.payment.domain.datamodel.PaymentInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.interfaces.InternalFlow
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.InputQRCodeResult
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.TransactionData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The QR-code payment flow draws the QR code, shows it and reports the online result. */
@RunWith(RobolectricTestRunner::class)
class PaymentQRCodeFlowTest {
    /**
     * The constructor argument fixes the online outcome that onOnlineProcessing hands back, so one
     * class serves both the approved and the denied run.
     */
    private class App(private val online: PaymentOnlineResult.OnlineResultEnum) : InternalFlow.InternalPaymentFlowListener {
        var shown: BitmapWrapper? = null
        var shownInfo: PaymentInfo? = null
        var result: Result? = null
        /**
         * Returns a fixed payload with the requested amount inserted, so the amount reaching the
         * flow appears inside the text.
         */
        override fun onRequestQRCode(amountToPay: Long, transType: TransTypeEnum, installment: Installment) =
            InputQRCodeResult("00020126580014br.gov.bcb.pix0136$amountToPay-order5204000053039865802BR6304ABCD", TransTypeEnum.PIX)
        override fun onPresentQRCode(qrCode: BitmapWrapper, paymentInfo: PaymentInfo): TransactionData? {
            // Returning null gives the flow no transaction data from this step; the bitmap and
            // payment info are kept for the assertions.
            shown = qrCode; shownInfo = paymentInfo; return null
        }
        override fun onOnlineProcessing(paymentInfo: PaymentInfo) = PaymentOnlineResult(onlineResult = online, cardPan = "1234")
        override fun onResult(result: Result) { this.result = result }
        override fun onCardDetection(isContactlessEnabled: Boolean) {}
        override fun onCardReTap() {}
        override fun onCardRemoved() {}
        override fun onCardDetected(isIccCard: Boolean) {}
        override fun onTransAppSelection(candidateAppInfoList: List<CandidateAppInfo>) = 0
        override fun onTransAppSelected(transAppSelectedInfo: TransAppSelectedInfo) {}
        override fun onInsertPassword(isPinOffline: Boolean, remainingPinTries: Int, supportCustomAsteriskPosition: Boolean): PinLayoutConfig? = null
        override fun onCvvInsertion(): String? = null
        override fun onInstallmentSelection(): Installment? = null
        override fun onRemoveCard() {}
        override fun onAmountRequired() {}
        override fun onGetDccInfo(pan: String, entryMode: CardInfo.CaptureModeEnum) {}
    }

    private fun pay(online: PaymentOnlineResult.OnlineResultEnum): App {
        val app = App(online)
        // The assertions read the App fields as soon as pay returns, so the test relies on the
        // flow making all its callbacks before pay returns.
        PaymentQRCodeFlow.inject().apply { setPaymentQRCodeFlowListener(app) }.pay(1500, TransTypeEnum.PIX)
        return app
    }

    @Test
    fun qrCodeIsShownAndTheOnlineResultEndsTheFlow() {
        val approved = pay(PaymentOnlineResult.OnlineResultEnum.APPROVED)
        assertEquals(432, approved.shown!!.bitmap.width)
        assertEquals("1500", approved.shownInfo!!.amount)
        assertEquals(0, approved.result!!.resultCode)
        // A denied online answer ends the flow with result code -6 instead of 0.
        assertEquals(-6, pay(PaymentOnlineResult.OnlineResultEnum.DENIED).result!!.resultCode)
    }
}
