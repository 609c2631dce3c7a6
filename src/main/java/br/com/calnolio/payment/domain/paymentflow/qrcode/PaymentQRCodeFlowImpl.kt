/*
 * Runs a QR code payment as a chain of listener callbacks: pay stores the amount and installment
 * and asks the listener for a QR code, which is encoded and handed back for display, then card
 * data is assembled and the final online result is reported. Each listener call goes through
 * runCancellableListener, and stopPayment cancels the job of the scope in currentCoroutineScope.
 * The listener must be set before pay, and later steps read the amount, installment and
 * paymentOnlineResult fields that earlier calls store.
 */
package br.com.calnolio.payment.domain.paymentflow.qrcode


import kotlinx.coroutines.Job

import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Installment
import br.com.calnolio.payment.domain.datamodel.PaymentInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.extensions.getInstallmentType
import br.com.calnolio.payment.domain.extensions.orNull
import br.com.calnolio.payment.domain.extensions.toResult
import br.com.calnolio.payment.domain.interfaces.InternalFlow
import br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap.QRCodeEncoder
import br.com.calnolio.payment.domain.paymentflow.qrcode.listener.currentCoroutineScope
import br.com.calnolio.payment.domain.paymentflow.qrcode.listener.runCancellableListener
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.InputQRCodeResult
import br.com.calnolio.payment.domain.paymentflow.qrcode.model.TransactionData

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * This is the implementation of the QRCode flow executor.
 *
 */
internal class PaymentQRCodeFlowImpl : PaymentQRCodeFlow {

    /**
     * Calling pay before setPaymentQRCodeFlowListener fails with
     * UninitializedPropertyAccessException, which pay does not catch.
     */
    private lateinit var paymentQRCodeFlowListener: InternalFlow.InternalPaymentFlowListener

    private val logger: Logger = LoggerFactory.getLogger(PaymentQRCodeFlowImpl::class.java)

    private var amount: Int = 0

    /**
     * Set from outside the flow and read only when the presentation step returns no transaction
     * data, as the source of PAN and holder name.
     */
    private var paymentOnlineResult: PaymentOnlineResult? = null

    private val captureModeEnum: CardInfo.CaptureModeEnum =
        CardInfo.CaptureModeEnum.QR_CODE

    /**
     * Replaced on each pay call so the later steps build PaymentInfo from the current installment.
     */
    private var installment: Installment = Installment()

    /**
     * Created on first use, so the encoder is only obtained once a QR code actually has to be
     * encoded.
     */
    private val qrCodeEncoder: QRCodeEncoder by lazy { QRCodeEncoder.get() }

    /**
     * Shares the instance monitor with the three-argument overload, so concurrent payments on one
     * instance run one after another.
     */
    @Synchronized
    override fun pay(amount: Int) {
        pay(amount, TransTypeEnum.UNDEFINED)
    }

    override fun setPaymentOnlineResult(paymentOnlineResult: PaymentOnlineResult) {
        this.paymentOnlineResult = paymentOnlineResult
    }

    override fun setPaymentQRCodeFlowListener(paymentQRCodeFlowListener: InternalFlow.InternalPaymentFlowListener) {
        this.paymentQRCodeFlowListener = paymentQRCodeFlowListener
    }

    override fun stopPayment() {
        logger.trace("stopPayment()")
        logger.debug("currentCoroutineScope = {}", currentCoroutineScope)
        // Reading the property once into a local keeps the null check and the cancel on the same
        // scope.
        val currentCoroutineScope = currentCoroutineScope
        if (currentCoroutineScope != null) {
            // Cancels the job of the scope that runs the current listener call
            val job = currentCoroutineScope.coroutineContext[Job]
                ?: throw IllegalStateException(
                    "Scope cannot be cancelled because it does not have a job: $currentCoroutineScope"
                )
            // Cancelling the job is what interrupts the listener call currently running under that
            // scope; with no scope the call does nothing.
            job.cancel(null)
        }
        logger.trace("stopPayment")
    }

    override fun pay(amount: Int, transTypeEnum: TransTypeEnum?) {
        // Always uses a default Installment().
        pay(amount, transTypeEnum, Installment())
    }

    @Synchronized
    override fun pay(amount: Int, transTypeEnum: TransTypeEnum?, installment: Installment) {
        logger.trace(
            "pay(amount = {}, transTypeEnum = {}, installment = {} )",
            amount,
            transTypeEnum,
            installment
        )

        // The check runs before any field is changed and outside the try, so the PalException
        // reaches the caller instead of onResult.
        if (transTypeEnum == null) {
            throw PalException("transTypeEnum cannot be null!")
        }

        this.amount = amount
        this.installment = installment
        // Only IllegalStateException, treated as an already cancelled run and just logged, and
        // PalException, turned into a Result for the listener, are handled here; other exceptions
        // escape pay.
        try {
            val inputQRCodeResult =
                paymentQRCodeFlowListener.runCancellableListener { onRequestQRCode(amount.toLong(), transTypeEnum, installment) }
            onInputQRCode(inputQRCodeResult)
        } catch (e: IllegalStateException) {
            logger.info("already cancelled ", e)
        } catch (e: PalException) {
            val result = e.toResult()
            logger.debug("result = {}", result.toString())
            onResult(result)
        }

        logger.trace("pay")
    }

    private fun onInputQRCode(inputQRCodeResult: InputQRCodeResult) {
        logger.trace("onInputQRCode(qrCodeInput = '{}')", inputQRCodeResult)

        // The code is encoded before the presentation call, so an encoding failure stops the flow
        // before anything is shown.
        val qrcodeBytes = qrCodeEncoder.encodeAsBitmap(inputQRCodeResult.qrCode)

        // No card has been read at this point, so masked placeholders fill the PAN and holder name
        // fields.
        val paymentInfo = PaymentInfo.builder()
            .amount(amount.toString())
            .cardEntryMode(captureModeEnum)
            .transactionType(inputQRCodeResult.transTypeEnum)
            .cardPan(FAKE_PAN)
            .cardHolderName(FAKE_CARD_HOLDER_NAME)
            .installmentsCount(installment.count)
            .installmentsType(installment.getInstallmentType())
            .installmentsIsWithInterest(installment.isWithInterest)
            .build()

        val transactionData =
            paymentQRCodeFlowListener.runCancellableListener {
                onPresentQRCode(qrcodeBytes, paymentInfo)
            }
        onTransactionType(transactionData, inputQRCodeResult.transTypeEnum)
        logger.trace("onInputQRCode")
    }

    private fun onTransactionType(transactionData: TransactionData?, currentTransTypeEnum: TransTypeEnum) {
        logger.trace(
            "onTransactionType(transTypeEnum = '{}', captureModeEnum = '{}')",
            transactionData?.transTypeEnum,
            captureModeEnum
        )

        val paymentInfo = PaymentInfo.builder()
            .amount(amount.toString())
            .cardEntryMode(captureModeEnum)
            .installmentsCount(installment.count)
            .installmentsType(installment.getInstallmentType())
            .installmentsIsWithInterest(installment.isWithInterest)
            .run {
                // Without transaction data, the type given by the QR input and the stored online
                // result are used; a PAN of 1234 is padded on the left to ******1234, and PANs of
                // ten or more characters stay unchanged.
                if (transactionData == null) {
                    transactionType(currentTransTypeEnum)
                        .cardPan(paymentOnlineResult?.cardPan?.let {
                            it.padStart(PAN_PAD_LENGTH, PAN_PAD_CHAR)
                        })
                        .cardHolderName(paymentOnlineResult?.cardHolderName)
                } else {
                    cardPan(transactionData.pan.padStart(PAN_PAD_LENGTH, PAN_PAD_CHAR))
                        .cardHolderName(transactionData.cardHolderName)
                        .transactionType(transactionData.transTypeEnum)
                }
            }
            .build()

        // This local shadows the field, so the stored paymentOnlineResult is not updated by the
        // online processing result.
        val paymentOnlineResult =
            paymentQRCodeFlowListener.runCancellableListener {
                onOnlineProcessing(paymentInfo)
            }

        onPaymentOnlineResult(paymentOnlineResult)

        logger.trace("onTransactionType")
    }

    private fun onPaymentOnlineResult(paymentOnlineResult: PaymentOnlineResult) {
        logger.trace("onPaymentOnlineResult(paymentOnlineResult = '{}')", paymentOnlineResult)

        // The online result is turned into a Result through the orNull and toResult extensions
        // before it reaches the listener.
        onResult(paymentOnlineResult.orNull().toResult())

        logger.trace("onPaymentOnlineResult")
    }

    /**
     * Both the normal end and the PalException path report through here, so the listener gets one
     * onResult per handled payment.
     */
    private fun onResult(result: Result) {
        logger.trace("onResult(result = {})", result.toString())
        paymentQRCodeFlowListener.onResult(result)
        logger.trace("onResult")
    }

    companion object {
        const val FAKE_CARD_HOLDER_NAME = "****************"
        const val FAKE_PAN = "****************"
        const val PAN_PAD_CHAR = '*'
        const val PAN_PAD_LENGTH = 10
    }
}
