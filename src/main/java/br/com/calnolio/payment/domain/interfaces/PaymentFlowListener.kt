package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Installment
import br.com.calnolio.payment.domain.datamodel.PaymentInfo
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper

/**
 * What the application is told while a payment runs. Requests that need an answer (app selection,
 * PIN, CVV, installment, QR code, online result, quotation) are answered through the
 * PaymentFlowCallback handed over in onCallbackInstance.
 */
interface PaymentFlowListener {
    fun onCallbackInstance(paymentFlowCallback: PaymentFlowCallback)

    fun onResult(result: Result)

    fun onCardDetection(isContactlessEnabled: Boolean)

    fun onCardReTap()

    fun onCardRemoved()

    fun onCardDetected(isIccCard: Boolean)

    fun onTransAppSelection(candidateAppInfoList: List<CandidateAppInfo>)

    fun onTransAppSelected(transAppSelectedInfo: TransAppSelectedInfo)

    fun onInsertPassword(isPinOffline: Boolean, remainingPinTries: Int, supportCustomAsteriskPosition: Boolean)

    fun onCvvInsertion()

    fun onInstallmentSelection()

    fun onRemoveCard()

    fun onAmountRequired()

    fun onRequestQRCode(amount: Long, transTypeEnum: TransTypeEnum?, installment: Installment?)

    fun onPresentQRCode(bitmapWrapper: BitmapWrapper, paymentInfo: PaymentInfo)

    fun onOnlineProcessing(paymentInfo: PaymentInfo)

    fun getQuotation(pan: String?, entryMode: CardInfo.CaptureModeEnum?)
}
