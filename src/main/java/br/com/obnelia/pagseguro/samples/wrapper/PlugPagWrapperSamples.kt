/*
 * Sample functions, each of which builds its own PlugPag from the given Context and makes one call
 * (or one fixed series of calls) against the IPlugPagWrapper interface or the concrete class; no
 * state is shared between samples. Blocking calls return a result object whose result field is
 * read and then discarded. The async variants instead take a listener object whose overrides
 * receive the outcome. The payment samples chain several setup calls before the payment itself.
 * The same literal values recur across samples so the sync and async forms of an operation can be
 * compared side by side.
 */
package br.com.obnelia.pagseguro.samples.wrapper

import android.content.Context
import br.com.obnelia.pagseguro.plugpagservice.wrapper.IPlugPagWrapper
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPag
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCommand
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagCustomPrinterLayout
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEffectuatePreAutoData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagEventListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInitializationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInstallment
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoKeyingData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPreAutoQueryData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagReceiptSMSData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagStyleData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagCmdExchangeResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagAPDUCmdExchangeListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagAbortListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagActivationListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagInstallmentsListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagIsActivatedListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagLastTransactionListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagNFCListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPrintActionListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagSetStylesListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.value

/**
 * Calls abort on the concrete PlugPag and reads the result field of what it returns; the value is
 * not kept.
 */
fun abortSample(context: Context) {
    val plugPag = PlugPag(context)
    val result = plugPag.abort()
    result.result
}

/**
 * Non-blocking counterpart of an abort aimed at NFC. Instead of returning a value, the outcome
 * comes through PlugPagAbortListener: onError carries a message string and onAbortRequested
 * carries a Boolean.
 */
fun asyncAbortNFCSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncAbortNFC(object : PlugPagAbortListener {
        override fun onError(errorMessage: String) {

        }

        override fun onAbortRequested(abortResult: Boolean) {

        }
    })
}

/**
 * Same listener shape as asyncAbortNFCSample, but the call is asyncAbort rather than
 * asyncAbortNFC, so one PlugPagAbortListener type serves both abort variants.
 */
fun asyncAbortSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncAbort(object : PlugPagAbortListener {
        override fun onError(errorMessage: String) {

        }

        override fun onAbortRequested(abortResult: Boolean) {

        }
    })
}

/**
 * The amount is given as the string "2000", the same text the blocking calculateInstallmentsSample
 * passes. The listener has two success paths: one that takes plain strings and one that takes
 * PlugPagInstallment objects carrying totals.
 */
fun asyncCalculateInstallmentsSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncCalculateInstallments(value = "2000", object : PlugPagInstallmentsListener {
        override fun onCalculateInstallments(installments: Array<out String>) {

        }

        override fun onCalculateInstallmentsWithTotalAmount(installmentsWithTotalAmount: Array<out PlugPagInstallment>) {

        }

        override fun onError(errorMessage: String) {

        }

    })
}

/**
 * Passes the activation data as a PlugPagActivationData built from a single string.
 * PlugPagActivationListener reports progress events in addition to a final success or error; each
 * carries a PlugPagInitializationResult.
 */
fun asyncDeactivateSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncDeactivate(PlugPagActivationData("Seu Código de Ativação"), object : PlugPagActivationListener {
        override fun onError(result: PlugPagInitializationResult) {

        }

        override fun onSuccess(result: PlugPagInitializationResult) {

        }

        override fun onActivationProgress(data: PlugPagEventData) {

        }
    })
}

/**
 * Async form of getLastApprovedTransactionSample. Both onError and onRequestedLastTransaction
 * receive a PlugPagTransactionResult, so the same result type arrives on both paths.
 */
fun asyncGetLastApprovedTransactionSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncGetLastApprovedTransaction(object : PlugPagLastTransactionListener {
        override fun onError(lastTransactionResult: PlugPagTransactionResult) {

        }

        override fun onRequestedLastTransaction(lastTransactionResult: PlugPagTransactionResult) {

        }
    })
}

/**
 * Async form of the isAuthenticated check. The answer arrives as a Boolean in onIsActivated, and
 * failures arrive as a message in onError rather than as a thrown PlugPagException.
 */
fun asyncIsAuthenticatedSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncIsAuthenticated(object : PlugPagIsActivatedListener {
        override fun onError(errorMessage: String) {

        }

        override fun onIsActivated(isActivated: Boolean) {

        }
    })
}

/**
 * Reads with a freshly built PlugPagNearFieldCardData that uses its no-argument constructor. Both
 * callbacks receive a PlugPagNFCResult.
 */
fun asyncReadNFCSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncReadNFC(PlugPagNearFieldCardData(), object : PlugPagNFCListener {
        override fun onError(plugPagNFCResult: PlugPagNFCResult) {

        }

        override fun onSuccess(plugPagNFCResult: PlugPagNFCResult) {

        }
    })
}

/**
 * Reprints through a PlugPagPrinterListener. The listener type is shared with
 * asyncReprintEstablishmentReceiptSample and setPrinterListenerSample, so a single handler class
 * could serve all three.
 */
fun asyncReprintCustomerReceiptSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncReprintCustomerReceipt(object : PlugPagPrinterListener {
        override fun onSuccess(result: PlugPagPrintResult) {

        }

        override fun onError(result: PlugPagPrintResult) {

        }

    })
}

/**
 * Differs from asyncReprintCustomerReceiptSample only in the method called; the listener shape is
 * identical.
 */
fun asyncReprintEstablishmentReceiptSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncReprintEstablishmentReceipt(object : PlugPagPrinterListener {
        override fun onSuccess(result: PlugPagPrintResult) {

        }

        override fun onError(result: PlugPagPrintResult) {

        }
    })
}

/**
 * Passes the same fourteen-integer PlugPagStyleData used by setStyleDataSample and the three
 * doPayment samples. Completion is reported as a Boolean through onSetStylesFinished.
 */
fun asyncSetStylesSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncSetStyles(data = PlugPagStyleData(1, 14761072, 14671840, 16769024, 1048576, 1, 16725388, 7829368, 16777215, 1, 16725388, 1, 16725388, 16777216), object : PlugPagSetStylesListener {
        override fun onError(errorMessage: String) {

        }

        override fun onSetStylesFinished(setStylesResult: Boolean) {

        }
    })
}

/**
 * Mirrors asyncReadNFCSample, but calls asyncWriteNFC, with the same empty-constructor card data
 * and the same PlugPagNFCListener.
 */
fun asyncWriteNFCSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.asyncWriteNFC(PlugPagNearFieldCardData(), object : PlugPagNFCListener {
        override fun onError(plugPagNFCResult: PlugPagNFCResult) {

        }

        override fun onSuccess(plugPagNFCResult: PlugPagNFCResult) {

        }
    })
}

/**
 * Same amount as calculateInstallmentsSample, plus installmentType = 2. This shows the overload
 * that takes an installment type.
 */
fun calculateInstallmentsByTypeSample(context: Context) {
    val plugPag = PlugPag(context)
    val result = plugPag.calculateInstallments(
            value = "2000",
            installmentType = 2
    )
    // The result of calculateInstallments can be iterated directly with a for loop.
    for (installment in result) {
    }
}

/**
 * Overload without an installment type. The value is still passed as the string "2000", not as a
 * number.
 */
fun calculateInstallmentsSample(context: Context) {
    val plugPag = PlugPag(context)

    val result = plugPag.calculateInstallments(
            value = "2000"
    )
    for (installment in result) {
    }
}

/**
 * The permission check's return value is stored in a local and not used further.
 */
fun checkPermissionPlugPagServiceSample(context: Context) {
    val plugPag = PlugPag(context)

    val result = plugPag.checkPermissionPlugPagService()
}

/**
 * Blocking form of asyncDeactivateSample. It builds the same PlugPagActivationData and reads the
 * result field of the returned object.
 */
fun deactivateSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.deactivate(data = PlugPagActivationData("Seu Código de Ativação")).result
}

/**
 * Called on a temporary PlugPag that is never stored, so the object is not reachable after this
 * line.
 */
fun disposeSubscriberSample(context: Context) {
    PlugPag(context).disposeSubscriber()
}

/**
 * Sends an empty byte buffer, ByteArray(0), with command = 5. The result type
 * PlugPagCmdExchangeResult arrives on both onSuccess and onError.
 */
fun doAsyncApduCommandSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doAsyncApduCommand(sendBuffer = ByteArray(0), command = 5, callback = object : PlugPagAPDUCmdExchangeListener {
        override fun onSuccess(result: PlugPagCmdExchangeResult) {

        }

        override fun onError(result: PlugPagCmdExchangeResult) {

        }
    })
}

/**
 * Async form of initializeAndActivatePinpadSample. It uses the same PlugPagActivationListener as
 * asyncDeactivateSample, with progress, success and error callbacks.
 */
fun doAsyncInitializeAndActivatePinpadSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doAsyncInitializeAndActivatePinpad(activationData = PlugPagActivationData("Seu Código de Ativação"), listener = object : PlugPagActivationListener {
        override fun onError(result: PlugPagInitializationResult) {

        }

        override fun onSuccess(result: PlugPagInitializationResult) {

        }

        override fun onActivationProgress(data: PlugPagEventData) {

        }
    })
}

/**
 * The positional PlugPagPaymentData arguments line up with the named ones in
 * doPaymentCreditoParceladoCompradorSample: type 1, amount 2000, installmentType 3, installments
 * 5, then userReference, printReceipt, partialPay and isDoublePrinting.
 */
fun doAsyncPaymentCreditoParceladoCompradorSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    // PlugPagPaymentListener splits the outcome into payment success or error, progress events,
    // and separate printer success or error callbacks.
    plugPag.doAsyncPayment(data = PlugPagPaymentData(1, 2000, 3, 5, "Código da Venda", false, false, false), listener = object : PlugPagPaymentListener {
        override fun onSuccess(transactionResult: PlugPagTransactionResult) {

        }

        override fun onError(transactionResult: PlugPagTransactionResult) {

        }

        override fun onPaymentProgress(eventData: PlugPagEventData) {

        }

        override fun onPrinterSuccess(printerResult: PlugPagPrintResult) {

        }

        override fun onPrinterError(printerResult: PlugPagPrintResult) {

        }
    })
}

/**
 * Identical to doAsyncPaymentCreditoParceladoCompradorSample except for the third positional
 * argument, installmentType, which is 2 here instead of 3.
 */
fun doAsyncPaymentCreditoParceladoVendedorSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doAsyncPayment(data = PlugPagPaymentData(1, 2000, 2, 5, "Código da Venda", false, false, false), listener = object : PlugPagPaymentListener {
        override fun onSuccess(transactionResult: PlugPagTransactionResult) {

        }

        override fun onError(transactionResult: PlugPagTransactionResult) {

        }

        override fun onPaymentProgress(eventData: PlugPagEventData) {

        }

        override fun onPrinterSuccess(printerResult: PlugPagPrintResult) {

        }

        override fun onPrinterError(printerResult: PlugPagPrintResult) {

        }
    })
}

/**
 * Uses type 2, installmentType 1 and installments 1, the same values as the blocking
 * doPaymentDebitoAVistaSample.
 */
fun doAsyncPaymentDebitoAVistaSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doAsyncPayment(data = PlugPagPaymentData(2, 2000, 1, 1, "Código da Venda", false, false, false), listener = object : PlugPagPaymentListener {
        override fun onSuccess(transactionResult: PlugPagTransactionResult) {

        }

        override fun onError(transactionResult: PlugPagTransactionResult) {

        }

        override fun onPaymentProgress(eventData: PlugPagEventData) {

        }

        override fun onPrinterSuccess(printerResult: PlugPagPrintResult) {

        }

        override fun onPrinterError(printerResult: PlugPagPrintResult) {

        }
    })
}

/**
 * PlugPagVoidData takes a transaction code, a transaction id and a print flag. The void reports
 * back through the same PlugPagPaymentListener interface that payments use.
 */
fun doAsyncVoidPaymentSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doAsyncVoidPayment(data = PlugPagVoidData("Código da transação", "ID da transação", false), listener = object : PlugPagPaymentListener {
        override fun onSuccess(transactionResult: PlugPagTransactionResult) {

        }

        override fun onError(transactionResult: PlugPagTransactionResult) {

        }

        override fun onPaymentProgress(eventData: PlugPagEventData) {

        }

        override fun onPrinterSuccess(printerResult: PlugPagPrintResult) {

        }

        override fun onPrinterError(printerResult: PlugPagPrintResult) {

        }
    })
}

/**
 * Takes the hostNsu and transactionCode that identify an earlier pre-authorization, plus a value
 * of 2000, and reads the result field of the returned object.
 */
fun doEffectuatePreAutoSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doEffectuatePreAuto(PlugPagEffectuatePreAutoData(
            value = 2000,
            userReference = "Código da Venda",
            printReceipt = false,
            hostNsu = "ID da transação",
            transactionCode = "Código da transação"
    )).result
}

/**
 * Runs its steps in a fixed order: check authentication, register the event listener, apply
 * styles, set the printer layout, then pay. The listener and layout are therefore already in place
 * when doPayment runs.
 */
fun doPaymentCreditoParceladoCompradorSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    // If isAuthenticated returns false, the function returns before any setup. If it throws
    // PlugPagException, the empty catch lets execution fall through, so setup and payment still
    // run.
    try {
        if (!plugPag.isAuthenticated()) {
            return
        }
    } catch (e: PlugPagException) {
    }

    plugPag.setEventListener(object : PlugPagEventListener {
        override fun onEvent(data: PlugPagEventData) {

        }
    })

    // The same fourteen integers as setStyleDataSample. A PlugPagException from setStyleData is
    // caught, and the payment still goes ahead.
    val data = PlugPagStyleData(1, 14761072, 14671840, 16769024, 1048576, 1, 16725388, 7829368, 16777215, 1, 16725388, 1, 16725388, 16777216)
    try {
        plugPag.setStyleData(data)
    } catch (e: PlugPagException) {
    }

    // The layout takes most of its values as strings, for example "16769024", where
    // PlugPagStyleData uses plain integers. The last argument, 10, is an integer.
    plugPag.setPlugPagCustomPrinterLayout(PlugPagCustomPrinterLayout(
            "Título",
            "16769024",
            "1",
            "7829368",
            "14761072",
            "1",
            "1",
            "16769024",
            10
    ))

    // Named arguments make the mapping explicit. Compared with the Vendedor sample, only
    // installmentType differs: 3 here, 2 there.
    plugPag.doPayment(PlugPagPaymentData(type = 1, amount = 2000, installmentType = 3, installments = 5, userReference = "Código da Venda", printReceipt = false, partialPay = false, isDoublePrinting = false)).result
}

/**
 * Same sequence as doPaymentCreditoParceladoCompradorSample: authentication check, event listener,
 * styles, layout, then payment. Only installmentType differs in the final call.
 */
fun doPaymentCreditoParceladoVendedorSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    try {
        if (!plugPag.isAuthenticated()) {
            return
        }
    } catch (e: PlugPagException) {
    }

    plugPag.setEventListener(object : PlugPagEventListener {
        override fun onEvent(data: PlugPagEventData) {

        }
    })

    val data = PlugPagStyleData(1, 14761072, 14671840, 16769024, 1048576, 1, 16725388, 7829368, 16777215, 1, 16725388, 1, 16725388, 16777216)
    try {
        plugPag.setStyleData(data)
    } catch (e: PlugPagException) {
    }

    plugPag.setPlugPagCustomPrinterLayout(PlugPagCustomPrinterLayout(
            "Título",
            "16769024",
            "1",
            "7829368",
            "14761072",
            "1",
            "1",
            "16769024",
            10
    ))

    // installmentType = 2 with installments = 5, which matches the positional values in
    // doAsyncPaymentCreditoParceladoVendedorSample.
    plugPag.doPayment(PlugPagPaymentData(type = 1, amount = 2000, installmentType = 2, installments = 5, userReference = "Código da Venda", printReceipt = false, partialPay = false, isDoublePrinting = false)).result
}

/**
 * Same setup sequence as the other doPayment samples. Only the PlugPagPaymentData passed at the
 * end differs.
 */
fun doPaymentDebitoAVistaSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    try {
        if (!plugPag.isAuthenticated()) {
            return
        }
    } catch (e: PlugPagException) {
    }

    plugPag.setEventListener(object : PlugPagEventListener {
        override fun onEvent(data: PlugPagEventData) {

        }
    })

    val data = PlugPagStyleData(1, 14761072, 14671840, 16769024, 1048576, 1, 16725388, 7829368, 16777215, 1, 16725388, 1, 16725388, 16777216)
    try {
        plugPag.setStyleData(data)
    } catch (e: PlugPagException) {
    }

    plugPag.setPlugPagCustomPrinterLayout(PlugPagCustomPrinterLayout(
            "Título",
            "16769024",
            "1",
            "7829368",
            "14761072",
            "1",
            "1",
            "16769024",
            10
    ))

    // type = 2, installmentType = 1 and installments = 1; the amount of 2000 and the flags match
    // the other payment samples.
    plugPag.doPayment(PlugPagPaymentData(type = 2, amount = 2000, installmentType = 1, installments = 1, userReference = "Código da Venda", printReceipt = false, partialPay = false, isDoublePrinting = false)).result
}

/**
 * Cancels by hostNsu and transactionCode, the same pair of identifiers that
 * doEffectuatePreAutoSample takes.
 */
fun doPreAutoCancelSample(context: Context) {
    val plugPag = PlugPag(context)
    plugPag.doPreAutoCancel(hostNsu = "ID da transação", transactionCode = "Código da transação").result
}

/**
 * Shares its values with doPreAutoKeyingCreateAVistaSample but passes PlugPagPreAutoData.
 * doPreAutoCreate therefore accepts either data type.
 */
fun doPreAutoCreateAVistaSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doPreAutoCreate(PlugPagPreAutoData(
            value = 2000,
            installmentType = 1,
            installments = 1,
            userReference = "Código da Venda",
            printReceipt = false)
    ).result
}

/**
 * Same as doPreAutoCreateAVistaSample except installmentType 3 with 5 installments.
 */
fun doPreAutoCreateSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doPreAutoCreate(PlugPagPreAutoData(
            value = 2000,
            installmentType = 3,
            installments = 5,
            userReference = "Código da Venda",
            printReceipt = false)
    ).result
}

/**
 * Passes PlugPagPreAutoKeyingData to doPreAutoCreate with the same field values as the
 * PlugPagPreAutoData in doPreAutoCreateAVistaSample.
 */
fun doPreAutoKeyingCreateAVistaSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doPreAutoCreate(PlugPagPreAutoKeyingData(
            value = 2000,
            installmentType = 1,
            installments = 1,
            userReference = "Código da Venda",
            printReceipt = false)
    ).result
}

/**
 * Keyed counterpart of doPreAutoCreateSample: installmentType 3 with 5 installments.
 */
fun doPreAutoKeyingCreateSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doPreAutoCreate(PlugPagPreAutoKeyingData(
            value = 2000,
            installmentType = 3,
            installments = 5,
            userReference = "Código da Venda",
            printReceipt = false)
    ).result
}

/**
 * Uses action = 3 with a phone number argument. doPrintActionSample uses the same action code
 * without one, which shows that phoneNumber is optional.
 */
fun doPrintActionSMSSample(context: Context) {
    val plugPag = PlugPag(context)
    plugPag.doPrintAction(action = 3, phoneNumber = "Número de telefone do destinatário.")
}

/**
 * Same action value as doPrintActionSMSSample, but the phone number argument is left out.
 */
fun doPrintActionSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.doPrintAction(action = 3)
}

fun getCardDataSample(context: Context) {
    val plugPag = PlugPag(context)
    plugPag.getCardData().result
}

/**
 * Builds the same PlugPagPreAutoQueryData as getPreAutoDataSample, card and transaction fields
 * included, but calls getKeyedInPreAutoData.
 */
fun getKeyedInPreAutoData(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.getKeyedInPreAutoData(PlugPagPreAutoQueryData(
            amount=2000,
            installmentType = 1,
            installments = 1,
            pan = "Número do cartão",
            securityCode = "Código de segurança (CVV) do cartão",
            expirationDate = "Data de vencimento do cartão",
            transactionDate = "Data em que a transação foi realizada",
            transactionCode = "Código da transação"
    )).result
}

/**
 * Blocking form of asyncGetLastApprovedTransactionSample; the result field is read and discarded.
 */
fun getLastApprovedTransactionSample(context: Context) {
    val plugPag = PlugPag(context)
    plugPag.getLastApprovedTransaction().result
}

fun getModelSample(context: Context) {
    val plugPag = PlugPag(context)
    plugPag.getModel()
}

/**
 * Queries with amount 2000, installmentType 1 and installments 1, plus card and transaction fields
 * passed as strings.
 */
fun getPreAutoDataSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.getPreAutoData(PlugPagPreAutoQueryData(
            amount=2000,
            installmentType = 1,
            installments = 1,
            pan = "Número do cartão",
            securityCode = "Código de segurança (CVV) do cartão",
            expirationDate = "Data de vencimento do cartão",
            transactionDate = "Data em que a transação foi realizada",
            transactionCode = "Código da transação"
    )).result
}

fun getPreAutoListSample(context: Context) {
    val plugPag = PlugPag(context)


    val preAutoList = plugPag.getPreAutoList()

    // The transaction list is iterated only when result equals 0. Any other value skips the loop,
    // so nothing is printed.
    if (preAutoList.result == 0) {
        // Each transaction prints nine fields, one line per field, in a fixed order from hostNsu
        // to transactionId.
        for (transaction in preAutoList.transactions) {
            System.out.println("hostNsu: " + transaction.hostNsu)
            System.out.println("installments: " + transaction.installments)
            System.out.println("date: " + transaction.date)
            System.out.println("time: " + transaction.time)
            System.out.println("transactionCode: " + transaction.transactionCode)
            System.out.println("autoCode: " + transaction.autoCode)
            System.out.println("amount: " + transaction.amount)
            System.out.println("cardBrand: " + transaction.cardBrand)
            System.out.println("transactionId: " + transaction.transactionId)
        }
    }
}

fun getSerialNumberSample(context: Context) {
    val plugPag = PlugPag(context)
    plugPag.getSerialNumber()
}

/**
 * Asks about capability 6. A PlugPagException is caught and ignored, and the Boolean return value
 * is not used.
 */
fun hasCapabilitySample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    try {
        plugPag.hasCapability(capability = 6)
    } catch (e: PlugPagException) {
    }
}

/**
 * Converts the PlugPagCommand constants into arguments with the imported value function. This form
 * passes both an operation and a mode.
 */
fun hasSoftwareCapabilityRemoteConfigModeSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.hasSoftwareCapability(operation = PlugPagCommand.OPERATION_ACTIVATE.value(), mode = PlugPagCommand.OPERATION_MODE_REMOTECFG.value())
}

/**
 * Same operation as the remote-config sample but with no mode argument, which shows that mode is
 * optional.
 */
fun hasSoftwareCapabilitySample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.hasSoftwareCapability(operation = PlugPagCommand.OPERATION_ACTIVATE.value())
}

/**
 * Blocking form of doAsyncInitializeAndActivatePinpadSample, with the same activation data. The
 * result field is read and discarded.
 */
fun initializeAndActivatePinpadSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.initializeAndActivatePinpad(activationData = PlugPagActivationData("Seu Código de Ativação")).result
}

fun invalidateAuthenticationSample(context: Context) {
    PlugPag(context).invalidateAuthentication()
}

/**
 * isAuthenticated can throw PlugPagException, so the call is wrapped in try. This is the same
 * guard the doPayment samples place before paying.
 */
fun isAuthenticatedSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)

    try {
        val authenticated = plugPag.isAuthenticated()
    } catch (e: PlugPagException) {
    }
}

/**
 * isServiceBusy can throw PlugPagException, and the Boolean is held in a local that goes unused.
 */
fun isServiceBusySample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)

    try {
        val isInUse = plugPag.isServiceBusy()
    } catch (e: PlugPagException) {
    }
}

fun reprintCustomerReceiptSample(context: Context) {
    val plugPag = PlugPag(context)

    plugPag.reprintCustomerReceipt()
}

/**
 * The method name is spelled reprintStablishmentReceipt here, while the async form is
 * asyncReprintEstablishmentReceipt.
 */
fun reprintStablishmentReceiptSample(context: Context) {
    val plugPag = PlugPag(context)

    plugPag.reprintStablishmentReceipt()
}

/**
 * Builds the SMS data from a phone number and a transaction code. The send is wrapped in try
 * because sendReceiptSMS can throw PlugPagException.
 */
fun sendReceiptSMSSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    val data = PlugPagReceiptSMSData(
            phoneNumber =  "Número de telefone do destinatário",
            transactionCode = "Código da transação"
    )
    try {
        plugPag.sendReceiptSMS(data)
    } catch (e: PlugPagException) {
    }
}

/**
 * Registers a PlugPagEventListener on its own. The doPayment samples register the same listener
 * before paying.
 */
fun setEventListenerSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.setEventListener(object : PlugPagEventListener {
        override fun onEvent(data: PlugPagEventData) {

        }
    })
}

/**
 * Same nine-argument layout as the doPayment samples, here set without a payment afterwards.
 */
fun setPlugPagCustomPrinterLayoutSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.setPlugPagCustomPrinterLayout(PlugPagCustomPrinterLayout(
            "Título",
            "16769024",
            "1",
            "7829368",
            "14761072",
            "1",
            "1",
            "16769024",
            10
    ))
}

/**
 * setPrintActionListener returns an object whose result field is read after registration.
 */
fun setPrintActionListenerSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)

    plugPag.setPrintActionListener(object : PlugPagPrintActionListener {
        override fun onPrint(phoneNumber: String?, transactionResult: PlugPagTransactionResult?, onFinishActions: PlugPagPrintActionListener.OnFinishPlugPagPrintActions?) {
            // The safe calls skip all four actions when onFinishActions is null. Otherwise
            // doPrint, doNothing, showPopup and sendSMS each run in that order, each receiving the
            // captured plugPag.
            onFinishActions?.doPrint(plugPag)
            onFinishActions?.doNothing(plugPag)
            onFinishActions?.showPopup(plugPag)
            onFinishActions?.sendSMS(plugPag, "Número de telefone do destinatário")
        }

        override fun onError(exception: PlugPagException?) {

        }
    }).result
}

/**
 * Registers the same PlugPagPrinterListener shape that the async reprint samples pass per call.
 */
fun setPrinterListenerSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.setPrinterListener(object : PlugPagPrinterListener {
        override fun onSuccess(result: PlugPagPrintResult) {

        }

        override fun onError(result: PlugPagPrintResult) {

        }
    })
}

/**
 * The PlugPagException catch also appears around setStyleData in the doPayment samples. The async,
 * listener-based form is asyncSetStylesSample.
 */
fun setStyleDataSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    val data = PlugPagStyleData(1, 14761072, 14671840, 16769024, 1048576, 1, 16725388, 7829368, 16777215, 1, 16725388, 1, 16725388, 16777216)
    try {
        plugPag.setStyleData(data)
    } catch (e: PlugPagException) {
    }
}

fun startOnBoardingSample(context: Context) {
    val plugPag = PlugPag(context)

    plugPag.startOnBoarding()
}

fun unbindServiceSample(context: Context) {
    val plugPag = PlugPag(context)

    plugPag.unbindService()
}

fun updateRemoteConfigSample(context: Context) {
    val plugPag = PlugPag(context)

    plugPag.updateRemoteConfig()
}

/**
 * Blocking form of doAsyncVoidPaymentSample, with the same code, id and printReceipt = false given
 * as named arguments. The result field is read and discarded.
 */
fun voidPaymentSample(context: Context) {
    val plugPag: IPlugPagWrapper = PlugPag(context)
    plugPag.voidPayment(PlugPagVoidData(
            transactionCode = "Código da transação",
            transactionId = "ID da transação",
            printReceipt = false
    )).result
}
