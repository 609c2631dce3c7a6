/*
 * Carries the application's answers back into a running payment, through the instance given in
 * PaymentFlowListener.onCallbackInstance; each setter answers one listener request, as
 * setSelectedCvv answers onCvvInsertion.
 */
package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.datamodel.DccInfo
import br.com.calnolio.payment.domain.datamodel.Installment
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.InputQRCodeResult
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.TransactionData

/**
 * The application's answers to the payment flow's requests; each one releases the waiting flow.
 */
interface PaymentFlowCallback {
    fun setInputQRCode(inputQRCode: InputQRCodeResult?)

    fun setTransactionData(transactionData: TransactionData?)

    fun setPaymentOnlineResult(onlineResult: PaymentOnlineResult?)

    fun setSelectedPinLayoutConfig(pinLayoutConfig: PinLayoutConfig?)

    fun setSelectedCvv(cvv: String?)

    fun setSelectedInstallment(installment: Installment?)

    /**
     * Takes the index in the list that onTransAppSelection offered; as an Int it cannot be null.
     */
    fun setSelectedAppIndex(appIndex: Int)

    /**
     * Answers getQuotation, the request made with the card's PAN and entry mode.
     */
    fun setResultQuotation(quotationInfo: DccInfo?)
}
