/*
 * Turns each operation of the PlugPag service into one blocking call that returns the decoded
 * reply. Every public method goes through call(), passing the command, an extras lambda that
 * writes the operation's parameters into a fresh service intent, and a factory that turns the
 * reply Message into the connection reading the result. The base class runs the binding and the
 * wait. Listener arguments either go to the connection as given, null included, or are first
 * replaced by the no-op NO_EVENTS and NO_PRINTS for factories that take non-null listeners. The
 * class keeps no mutable state of its own between calls.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.connection

import android.content.Context
import android.content.Intent
import android.os.Message

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCardInfoResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCommand
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCustomPrinterLayout
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEffectuatePreAutoData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInstallment
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagIsActivatedResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPagBankActivationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoKeyingData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoQueryData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoQueryResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintActionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagReceiptSMSData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagStyleData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagSubAcquirerData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagSubAcquirerResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SimpleServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.SynchronousServiceConnection

/**
 * One method per operation of the PlugPag service. Each builds the request intent with the
 * operation's extras, binds, waits for the reply and returns what the connection read from it.
 * isAsync only marks the call's metrics.
 */
internal class PlugPagServiceCommand(
    context: Context,
    metricListener: ((Any?) -> Unit)?,
    appIdentification: PlugPagAppIdentification
) : PlugPagServiceCommandBase(
    context,
    metricListener?.let { listener -> { metric: PlugPagServiceMetricEntity -> listener(metric) } },
    appIdentification
) {

    // createServiceIntent() gives a new intent for each call, and apply(extras) runs the lambda
    // with that intent as receiver, so its putExtra calls land on it before it is sent. R is
    // whatever the factory's connection yields. Because isAsync defaults to false, every method
    // that has no isAsync parameter is always marked as synchronous.
    private fun <R : Any> call(
        command: PlugPagCommand,
        isAsync: Boolean = false,
        extras: Intent.() -> Unit = {},
        factory: (Message) -> SynchronousServiceConnection<R>
    ): R = genericSynchronousResultService(isAsync, command, createServiceIntent().apply(extras), factory)

    // A null layout adds no extra at all, so the service finds the key absent instead of holding a
    // null value.
    private fun Intent.putPrinterLayout(printerLayout: PlugPagCustomPrinterLayout?) {
        printerLayout?.let { putExtra("PP_CUSTOM_PRINTER_LAYOUT", it) }
    }

    // Sends all eight fields of paymentData as separate extras, plus the optional layout. Both
    // listeners go to PaymentConnection as given, null included, together with
    // runPaymentConnection, which defaults to doing nothing.
    fun doPayment(
        paymentData: PlugPagPaymentData,
        eventListener: PlugPagEventListener?,
        printerListener: PlugPagPrinterListener?,
        printerLayout: PlugPagCustomPrinterLayout?,
        isAsync: Boolean = false,
        runPaymentConnection: (PaymentServiceConnection) -> Unit = {}
    ): PlugPagTransactionResult = call(PlugPagCommand.OPERATION_PAYMENT, isAsync, {
        putExtra("PP_PAYMENT_TYPE", paymentData.type)
        putExtra("PP_AMOUNT", paymentData.amount)
        putExtra("PP_INSTALLMENT_TYPE", paymentData.installmentType)
        putExtra("PP_INSTALLMENTS", paymentData.installments)
        putExtra("PP_USER_REFERENCE", paymentData.userReference)
        putExtra("PP_PRINT_RECEIPT", paymentData.printReceipt)
        putExtra("PP_PARTIAL_PAY", paymentData.partialPay)
        putExtra("PP_DOUBLE_PRINTING", paymentData.isDoublePrinting)
        putPrinterLayout(printerLayout)
    }, PaymentConnection(eventListener, printerListener, runPaymentConnection))

    // Null listeners are swapped for NO_EVENTS and NO_PRINTS before they reach VoidPaymentFactory,
    // so the factory always receives non-null ones.
    fun voidPayment(
        voidData: PlugPagVoidData,
        eventListener: PlugPagEventListener?,
        printerListener: PlugPagPrinterListener?,
        printerLayout: PlugPagCustomPrinterLayout?,
        isAsync: Boolean = false
    ): PlugPagTransactionResult = call(PlugPagCommand.OPERATION_VOID_PAYMENT, isAsync, {
        putExtra("PP_TRANSACTION_CODE", voidData.transactionCode)
        putExtra("PP_TRANSACTION_ID", voidData.transactionId)
        putExtra("PP_PRINT_RECEIPT", voidData.printReceipt)
        putExtra("PP_VOID_TYPE", voidData.voidType)
        putPrinterLayout(printerLayout)
    }, VoidPaymentFactory(eventListener ?: NO_EVENTS, printerListener ?: NO_PRINTS))

    // Sends only the command, with no extras; AbortConnection gets the event listener as given,
    // even when it is null.
    fun abort(eventListener: PlugPagEventListener?, isAsync: Boolean = false): PlugPagAbortResult =
        call(PlugPagCommand.OPERATION_ABORT, isAsync, factory = AbortConnection(eventListener))

    // Returns the reply as plain strings. The overload below sends the installment type too, under
    // a different command, and gets PlugPagInstallment values back.
    fun calculateInstallments(saleValue: String, isAsync: Boolean = false): Array<String> =
        call(PlugPagCommand.OPERATION_CALCULATE_INSTALLMENTS, isAsync, { putExtra("PP_SALE_VALUE", saleValue) },
            InstallmentCalculationConnection())

    fun calculateInstallments(saleValue: String, installmentType: Int, isAsync: Boolean = false): List<PlugPagInstallment> =
        call(PlugPagCommand.OPERATION_CALCULATE_INSTALLMENTS_WITH_TOTAL_AMOUNT, isAsync, {
            putExtra("PP_SALE_VALUE", saleValue)
            putExtra("PP_INSTALLMENT_TYPE", installmentType)
        }, InstallmentCalculationWithTotalAmountConnection())

    // Sends only the command, so the service alone decides which transaction is returned.
    fun getLastApprovedTransaction(isAsync: Boolean = false): PlugPagTransactionResult =
        call(PlugPagCommand.OPERATION_LAST_APPROVED_TRANSACTION, isAsync, factory = LastApprovedTransactionConnection())

    // Only the activation code is taken from activationData. A null listener becomes NO_EVENTS
    // here, while deactivate below passes its listener unchanged to ActivationConnection.
    fun initializeAndActivatePinpad(
        activationData: PlugPagActivationData,
        eventListener: PlugPagEventListener?,
        isAsync: Boolean = false
    ): PlugPagInitializationResult = call(PlugPagCommand.OPERATION_ACTIVATE, isAsync,
        { putExtra("PP_ACTIVATION_CODE", activationData.activationCode) },
        InitializeAndActivatePinpadFactory(eventListener ?: NO_EVENTS))

    fun deactivate(
        activationData: PlugPagActivationData,
        eventListener: PlugPagEventListener?,
        isAsync: Boolean = false
    ): PlugPagInitializationResult = call(PlugPagCommand.OPERATION_DEACTIVATE, isAsync,
        { putExtra("PP_ACTIVATION_CODE", activationData.activationCode) }, ActivationConnection(eventListener))

    /**
     * The service answers only whether the terminal is activated; nickname and serial stay empty.
     */
    fun isAuthenticated(isAsync: Boolean = false): PlugPagIsActivatedResult {
        // IsAuthenticatedFactory yields only a Boolean, and the message in the result is always
        // null.
        val activated = call(PlugPagCommand.OPERATION_IS_AUTHENTICATED, isAsync, factory = IsAuthenticatedFactory)
        return PlugPagIsActivatedResult(null, activated, "", "")
    }

    // The factory still reads the reply, but its value is dropped and the method returns Unit.
    fun invalidateAuthentication(isAsync: Boolean = false) {
        call(PlugPagCommand.OPERATION_INVALIDATE_AUTHENTICATION, isAsync, factory = InvalidateAuthenticationFactory)
    }

    // styleData is Serializable and travels as a single extra, while the layout is optional as in
    // doPayment.
    fun setStyleData(styleData: PlugPagStyleData, printerLayout: PlugPagCustomPrinterLayout?, isAsync: Boolean = false): Boolean =
        call(PlugPagCommand.OPERATION_SET_STYLE_DATA, isAsync, {
            putExtra("PP_STYLE_DATA", styleData)
            putPrinterLayout(printerLayout)
        }, SetStyleDataFactory)

    // Both listeners fall back to the no-op objects, and only the command and factory differ from
    // reprintStablishmentReceipt.
    fun reprintCustomerReceipt(eventListener: PlugPagEventListener?, printerListener: PlugPagPrinterListener?,
                               isAsync: Boolean = false): PlugPagPrintResult =
        call(PlugPagCommand.OPERATION_REPRINT_CUSTOMER_RECEIPT, isAsync,
            factory = ReprintCustomerReceiptFactory(eventListener ?: NO_EVENTS, printerListener ?: NO_PRINTS))

    fun reprintStablishmentReceipt(eventListener: PlugPagEventListener?, printerListener: PlugPagPrinterListener?,
                                   isAsync: Boolean = false): PlugPagPrintResult =
        call(PlugPagCommand.OPERATION_REPRINT_STABLISHMENT_RECEIPT, isAsync,
            factory = ReprintStablishmentReceiptFactory(eventListener ?: NO_EVENTS, printerListener ?: NO_PRINTS))

    // Sends no extras and no isAsync flag, so the call is always recorded as synchronous.
    fun checkPermission(): Boolean = call(PlugPagCommand.OPERATION_CHECK_PERMISSION, factory = PermissionConnection())

    fun isServiceBusy(): Boolean = call(PlugPagCommand.OPERATION_IS_SERVICE_BUSY, factory = IsServiceBusyFactory)

    // phoneNumber and transactionCode are the only parts of smsData sent, and
    // SendReceiptSmsFactory reads the reply as a Boolean.
    fun sendReceiptSMS(smsData: PlugPagReceiptSMSData): Boolean = call(PlugPagCommand.OPERATION_SEND_RECEIPT_SMS, extras = {
        putExtra("PP_PHONE_NUMBER", smsData.phoneNumber)
        putExtra("PP_TRANSACTION_CODE", smsData.transactionCode)
    }, factory = SendReceiptSmsFactory)

    // A null listener becomes NO_EVENTS, so the factory always has a listener to report to.
    fun setPrintActionListener(eventListener: PlugPagEventListener?): PlugPagPrintActionResult =
        call(PlugPagCommand.OPERATION_SET_PRINT_ACTION_LISTENER, factory = SetPrintActionListenerFactory(eventListener ?: NO_EVENTS))

    // Uses no dedicated factory: the lambda builds a generic SimpleServiceConnection typed to Int,
    // and the reply's Int becomes the method's result.
    fun doPrintAction(action: Int, phoneNumber: String?): Int = call(PlugPagCommand.OPERATION_PRINT_ACTION, extras = {
        putExtra("PP_PRINT_ACTION", action)
        putExtra("PP_PHONE_NUMBER", phoneNumber)
    }, factory = { message: Message -> SimpleServiceConnection.newInstance<Int>(message) })

    fun hasCapability(capability: Int): Boolean = call(PlugPagCommand.OPERATION_HAS_CAPABILITY,
        extras = { putExtra("PP_CAPABILITY", capability) }, factory = CapabilityConnection())

    // PP_MODE is put only when mode is non-null, so a call without a mode sends just PP_OPERATION.
    fun hasSoftwareCapability(operation: Int, mode: Int?): Boolean = call(PlugPagCommand.OPERATION_HAS_SOFTWARE_CAPABILITY, extras = {
        putExtra("PP_OPERATION", operation)
        mode?.let { putExtra("PP_MODE", it) }
    }, factory = HasSoftwareCapabilityFactory)

    fun updateRemoteConfig(): Int = call(PlugPagCommand.OPERATION_UPDATE_REMOTE_CONFIG, factory = UpdateRemoteConfigFactory)

    fun getCardData(): PlugPagCardInfoResult = call(PlugPagCommand.OPERATION_GET_CARD_DATA, factory = CardDataConnection())

    // Takes no listeners, so the connection receives the no-op NO_EVENTS and NO_PRINTS.
    fun getPreAutoList(): PlugPagPreAutoQueryResult =
        call(PlugPagCommand.OPERATION_PRE_AUTO_LIST, factory = PreAutoListConnection(NO_EVENTS, NO_PRINTS))

    // Shared by getKeyedInPreAutoData and getPreAutoData so that both send the query object under
    // the same key.
    private fun Intent.putQuery(data: PlugPagPreAutoQueryData) {
        putExtra("PP_PRE_AUTO_QUERY_DATA", data)
    }

    fun getKeyedInPreAutoData(data: PlugPagPreAutoQueryData, eventListener: PlugPagEventListener?,
                              printerListener: PlugPagPrinterListener?): PlugPagTransactionResult =
        call(PlugPagCommand.OPERATION_PRE_AUTO_KEYED_DATA, extras = { putQuery(data) },
            factory = KeyedInPreAutoDataConnection(eventListener, printerListener))

    fun getPreAutoData(data: PlugPagPreAutoQueryData, eventListener: PlugPagEventListener?,
                       printerListener: PlugPagPrinterListener?): PlugPagTransactionResult =
        call(PlugPagCommand.OPERATION_PRE_AUTO_DATA, extras = { putQuery(data) },
            factory = PreAutoDataConnection(eventListener, printerListener))

    // Only the runtime class of data decides the request. PlugPagPreAutoKeyingData goes under
    // PP_PRE_AUTO_KEYING_DATA and is read by PreAutoCreateAltConnection, while PlugPagPreAutoData
    // goes under PP_PRE_AUTO_DATA and is read by PreAutoCreateConnection.
    fun doPreAutoCreate(data: java.io.Serializable, eventListener: PlugPagEventListener?,
                        printerListener: PlugPagPrinterListener?): PlugPagTransactionResult =
        call(PlugPagCommand.OPERATION_PRE_AUTO_CREATE, extras = {
            putExtra(if (data is PlugPagPreAutoKeyingData) "PP_PRE_AUTO_KEYING_DATA" else "PP_PRE_AUTO_DATA", data)
        }, factory = if (data is PlugPagPreAutoData) PreAutoCreateConnection(eventListener, printerListener)
            else PreAutoCreateAltConnection(eventListener, printerListener))

    // Identifies the pre-authorisation by its id and code alone, and the listeners are passed on
    // as given.
    fun doPreAutoCancel(transactionId: String, transactionCode: String, eventListener: PlugPagEventListener?,
                        printerListener: PlugPagPrinterListener?): PlugPagTransactionResult =
        call(PlugPagCommand.OPERATION_PRE_AUTO_CANCEL, extras = {
            putExtra("PP_TRANSACTION_ID", transactionId)
            putExtra("PP_TRANSACTION_CODE", transactionCode)
        }, factory = PreAutoCancelConnection(eventListener, printerListener))

    // The whole PlugPagEffectuatePreAutoData, hostNsu and transactionCode included, goes as one
    // Serializable extra.
    fun doEffectuatePreAuto(data: PlugPagEffectuatePreAutoData, eventListener: PlugPagEventListener?,
                            printerListener: PlugPagPrinterListener?): PlugPagTransactionResult =
        call(PlugPagCommand.OPERATION_EFFECTUATE_PRE_AUTO, extras = { putExtra("PP_EFFECTUATE_PRE_AUTO_DATA", data) },
            factory = EffectuatePreAutoConnection(eventListener, printerListener))

    // A null listener becomes NO_EVENTS, and the sub-acquirer data travels as one Serializable
    // extra.
    fun initializeSubAcquirer(data: PlugPagSubAcquirerData, eventListener: PlugPagEventListener?): PlugPagInitializationResult =
        call(PlugPagCommand.OPERATION_INITIALIZE_SUB_ACQUIRER, extras = { putExtra("PP_SUB_ACQUIRER_DATA", data) },
            factory = InitializeSubAcquirerFactory(eventListener ?: NO_EVENTS))

    // Sends only the command, and the factory reads the reply as a Boolean.
    fun invalidateSubAcquirer(): Boolean = call(PlugPagCommand.OPERATION_INVALIDATE_SUB_ACQUIRER, factory = InvalidateSubAcquirerFactory)

    fun getSubAcquirerData(): PlugPagSubAcquirerResult =
        call(PlugPagCommand.OPERATION_GET_SUB_ACQUIRER_DATA, factory = SubAcquirerDataConnection())

    // Sends no extras, and HasSubAcquirerFactory reads the reply as a Boolean.
    fun hasSubAcquirer(): Boolean = call(PlugPagCommand.OPERATION_HAS_SUB_ACQUIRER, factory = HasSubAcquirerFactory)

    // The listener falls back to NO_EVENTS, and no other request data is sent.
    fun initPagBankActivation(eventListener: PlugPagEventListener?): PlugPagPagBankActivationResult =
        call(PlugPagCommand.OPERATION_PAGBANK_ACTIVATION, factory = InitPagBankActivationFactory(eventListener ?: NO_EVENTS))

    private companion object {
        /** Stands in for a listener the caller did not set: the events go nowhere. */
        val NO_EVENTS = object : PlugPagEventListener {
            override fun onEvent(data: PlugPagEventData) {}
        }
        // Both callbacks do nothing, and its inherited onError(Throwable) forwards to the empty
        // onError(PlugPagPrintResult), so print outcomes are dropped as well.
        val NO_PRINTS = object : PlugPagPrinterListener {
            override fun onSuccess(result: PlugPagPrintResult) {}
            override fun onError(result: PlugPagPrintResult) {}
        }
    }
}
