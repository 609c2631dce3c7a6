package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Installment
import br.com.calnolio.payment.domain.datamodel.PaymentInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.datamodel.TransAppSelectedInfo
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.BitmapWrapper
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.InputQRCodeResult
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.TransactionData

/**
 * The callbacks the payment flow (card or QR code) makes into the payment provider while it runs.
 * The ones that return a value block the flow until the application has answered.
 */
interface InternalFlow {

    interface InternalPaymentFlowListener {
        fun onResult(result: Result)

        fun onCardDetection(isContactlessEnabled: Boolean)

        fun onCardReTap()

        fun onCardRemoved()

        fun onCardDetected(isIccCard: Boolean)

        /** Returns the index of the application chosen in the list. */
        fun onTransAppSelection(candidateAppInfoList: List<CandidateAppInfo>): Int

        fun onTransAppSelected(transAppSelectedInfo: TransAppSelectedInfo)

        fun onInsertPassword(isPinOffline: Boolean, remainingPinTries: Int, supportCustomAsteriskPosition: Boolean): PinLayoutConfig?

        fun onCvvInsertion(): String?

        fun onInstallmentSelection(): Installment?

        fun onRemoveCard()

        fun onAmountRequired()

        /** Asks for the QR code to show for this amount (the payment order's BR Code). */
        fun onRequestQRCode(amountToPay: Long, transType: TransTypeEnum, installment: Installment): InputQRCodeResult

        /** Shows the QR code; returns the paying card's data when the payment was made by card. */
        fun onPresentQRCode(qrCode: BitmapWrapper, paymentInfo: PaymentInfo): TransactionData?

        fun onOnlineProcessing(paymentInfo: PaymentInfo): PaymentOnlineResult

        fun onGetDccInfo(pan: String, entryMode: CardInfo.CaptureModeEnum)
    }

    /** Told when the card must be removed, when it was removed, and when waiting for it failed. */
    interface RemoveCardListener {
        fun onRemoveCard()

        fun onCardRemoved()

        fun onError(error: Throwable)
    }
}
