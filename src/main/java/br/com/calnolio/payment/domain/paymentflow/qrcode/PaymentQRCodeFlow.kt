package br.com.calnolio.payment.domain.paymentflow.qrcode

import br.com.calnolio.payment.domain.datamodel.Installment
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.interfaces.InternalFlow

interface PaymentQRCodeFlow {

    companion object {
        /**
         * Each call returns a new PaymentQRCodeFlowImpl, so callers must keep and reuse the
         * instance they configure.
         */
        fun inject(): PaymentQRCodeFlow {
            return PaymentQRCodeFlowImpl()
        }
    }

    fun setPaymentQRCodeFlowListener(paymentQRCodeFlowListener: InternalFlow.InternalPaymentFlowListener)

    /* Starts the payment flow with installment */
    fun pay(amount: Int, transTypeEnum: TransTypeEnum?, installment: Installment)

    /* Starts the payment flow without installment */
    fun pay(amount: Int, transTypeEnum: TransTypeEnum?)

    /* Starts the payment flow with or without installment */
    fun pay(amount: Int)

    /*Stops the Payment flow*/
    fun stopPayment()
    /**
     * The online result is handed to the flow by the caller instead of being returned from a
     * callback.
     */
    fun setPaymentOnlineResult(paymentOnlineResult: PaymentOnlineResult)
}
