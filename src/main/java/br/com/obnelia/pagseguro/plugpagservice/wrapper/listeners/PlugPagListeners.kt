/*
 * Callback interfaces for the async operations, where an app implements only the abstract members
 * and the default members adapt the runner's outcome to them. Failures become the listener's own
 * result type where it has one, usually marked with -1, or a plain message obtained through
 * getMessageOrUnknown. A few listeners also pass a success value straight through to a differently
 * named callback. PlugPagPrintActionListener has no default members: the print-action receiver
 * calls its onPrint directly.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners

import br.com.obnelia.pagseguro.plugpagservice.wrapper.IPlugPagWrapper
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInstallment
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagIsActivatedResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagCmdExchangeResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.getErrorCodeOrUnknown
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.getMessageOrUnknown

/*
 * Listeners of the async operations. Each has the callbacks an app implements; the default
 * members turn what the async runner delivers (the operation's result or the error that ended it)
 * into those callbacks.
 */

private fun Throwable.toTransactionResult() =
    PlugPagTransactionResult(message = getMessageOrUnknown(), errorCode = getErrorCodeOrUnknown(), result = -1)

interface PlugPagPaymentListener {
    fun onSuccess(transactionResult: PlugPagTransactionResult)
    fun onError(transactionResult: PlugPagTransactionResult)
    fun onPaymentProgress(eventData: PlugPagEventData)
    fun onPrinterSuccess(printerResult: PlugPagPrintResult)
    fun onPrinterError(printerResult: PlugPagPrintResult)
    // Routes through toTransactionResult, so the app's onError(PlugPagTransactionResult) receives
    // result -1 together with whatever getMessageOrUnknown and getErrorCodeOrUnknown return for
    // the throwable.
    fun onError(error: Throwable) = onError(error.toTransactionResult())
}

interface PlugPagActivationListener {
    fun onSuccess(result: PlugPagInitializationResult)
    fun onError(result: PlugPagInitializationResult)
    fun onActivationProgress(data: PlugPagEventData)
    /**
     * Reports the failure as an initialization result whose first value is -1, followed by the
     * error code and then the message.
     */
    fun onError(error: Throwable) =
        onError(PlugPagInitializationResult(-1, error.getErrorCodeOrUnknown(), error.getMessageOrUnknown()))
}

interface PlugPagAbortListener {
    fun onAbortRequested(abortResult: Boolean)
    fun onError(errorMessage: String)
    /** Result 0 means the service accepted the abort. */
    fun onSuccess(result: PlugPagAbortResult) = onAbortRequested(result.result == 0)
    /**
     * Only the message reaches the app; the throwable's error code is not passed on.
     */
    fun onError(error: Throwable) = onError(error.getMessageOrUnknown())
}

interface PlugPagInstallmentsListener {
    fun onCalculateInstallments(installments: Array<out String>)
    fun onCalculateInstallmentsWithTotalAmount(installmentsWithTotalAmount: Array<out PlugPagInstallment>)
    fun onError(errorMessage: String)
    /**
     * Forwards the runner's plain string array to onCalculateInstallments; no default member calls
     * onCalculateInstallmentsWithTotalAmount.
     */
    fun onSuccess(installments: Array<String>) = onCalculateInstallments(installments)
    fun onError(error: Throwable) = onError(error.getMessageOrUnknown())
}

interface PlugPagLastTransactionListener {
    fun onRequestedLastTransaction(lastTransactionResult: PlugPagTransactionResult)
    fun onError(lastTransactionResult: PlugPagTransactionResult)
    fun onSuccess(result: PlugPagTransactionResult) = onRequestedLastTransaction(result)
    /**
     * A failed lookup reaches onError with result -1, the same shape a failed payment gets.
     */
    fun onError(error: Throwable) = onError(error.toTransactionResult())
}

interface PlugPagIsActivatedListener {
    fun onIsActivated(isActivated: Boolean)
    fun onError(errorMessage: String)
    fun onSuccess(result: PlugPagIsActivatedResult) = onIsActivated(result.isActivated)
    /**
     * Three paths end at onError(String): this one sends the result's message, or an empty string
     * when that message is null.
     */
    fun onError(result: PlugPagIsActivatedResult) = onError(result.message ?: "")
    fun onError(error: Throwable) = onError(error.getMessageOrUnknown())
}

interface PlugPagNFCListener {
    fun onSuccess(plugPagNFCResult: PlugPagNFCResult)
    fun onError(plugPagNFCResult: PlugPagNFCResult)
    /**
     * Drops the throwable's message and code; the app gets an NFC result built from 0, 0, an empty
     * array and -1.
     */
    fun onError(error: Throwable) = onError(PlugPagNFCResult(0, 0, emptyArray(), -1))
}

interface PlugPagSetStylesListener {
    fun onSetStylesFinished(setStylesResult: Boolean)
    fun onError(errorMessage: String)
    /**
     * Passes the Boolean through unchanged, so false still arrives at onSetStylesFinished and not
     * at onError.
     */
    fun onSuccess(result: Boolean) = onSetStylesFinished(result)
    fun onError(error: Throwable) = onError(error.getMessageOrUnknown())
}

interface PlugPagAPDUCmdExchangeListener {
    fun onSuccess(result: PlugPagCmdExchangeResult)
    fun onError(result: PlugPagCmdExchangeResult)
    /**
     * Builds a failure result with null as its first value, then the throwable's message and error
     * code.
     */
    fun onError(error: Throwable) =
        onError(PlugPagCmdExchangeResult(null, error.getMessageOrUnknown(), error.getErrorCodeOrUnknown()))
}

/**
 * Told by the service, after a payment, what the customer chose to do with the receipt.
 */
interface PlugPagPrintActionListener {
    /**
     * Every argument may be null; the print-action receiver always passes null for
     * onFinishActions.
     */
    fun onPrint(phoneNumber: String?, transactionResult: PlugPagTransactionResult?, onFinishActions: OnFinishPlugPagPrintActions?)
    fun onError(exception: PlugPagException?)

    /**
     * Choices for the receipt, each acting through the given wrapper instance; sendSMS also takes
     * the destination number.
     */
    interface OnFinishPlugPagPrintActions {
        fun doPrint(plugPag: IPlugPagWrapper)
        fun doNothing(plugPag: IPlugPagWrapper)
        fun showPopup(plugPag: IPlugPagWrapper)
        fun sendSMS(plugPag: IPlugPagWrapper, phoneNumber: String)
    }
}
