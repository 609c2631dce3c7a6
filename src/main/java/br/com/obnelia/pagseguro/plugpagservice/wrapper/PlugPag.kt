/*
 * Implements the blocking API by handing each call to the NFC, printer, user-profile, system,
 * onboarding or deep-link sub-wrapper, or to servicePagCommand. Most calls run inside
 * tryOrThrowsPlugPagException. The event listener, printer listener and printer layout are shared
 * state: setters store them, and later payment, reprint, pre-authorization and activation calls
 * read them. Each setter must therefore run before the call meant to use it. Serial number, model,
 * onboarding, the deep-link calls and the setters bypass that wrapper.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context

import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuthDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagCmdExchangeResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResultDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.enums.DeepLink
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPrintActionListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.receivers.PlugPagPrintActionReceiver

/**
 * The wrapper an app creates. Payment-service operations go through servicePagCommand, NFC, LED,
 * beep, printing, the user profile and system calls through the sub-wrappers built by BasePlugPag.
 * Every blocking call waits for the service's reply, so it must not run on the main thread.
 */
class PlugPag @JvmOverloads constructor(
    context: Context,
    metricListener: ((Any?) -> Unit)? = null
) : AsyncPlugPag(context, metricListener) {

    /**
     * The NFC calls, and setLed and beep below, go to wrapperNFC, not servicePagCommand. None of
     * them is given the event listener.
     */
    override fun readFromNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult =
        tryOrThrowsPlugPagException { wrapperNFC.readFromNFCCard(cardData) }

    override fun writeToNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult =
        tryOrThrowsPlugPagException { wrapperNFC.writeToNFCCard(cardData) }

    /**
     * Aborts only through wrapperNFC. The separate abort() further down goes through
     * servicePagCommand and passes the event listener.
     */
    override fun abortNFC(): PlugPagAbortResult = tryOrThrowsPlugPagException { wrapperNFC.abortNFC() }

    /**
     * Returns the sub-wrapper's int status unchanged. This class makes no check of it.
     */
    override fun startNFCCardDirectly(): Int = tryOrThrowsPlugPagException { wrapperNFC.startNFCCardDirectly() }

    override fun stopNFCCardDirectly(): Int = tryOrThrowsPlugPagException { wrapperNFC.stopNFCCardDirectly() }

    /**
     * The timeout goes to wrapperNFC as given, with no unit or bound applied here.
     */
    override fun authNFCCardDirectly(authData: PlugPagNFCAuth, timeout: Int): Int =
        tryOrThrowsPlugPagException { wrapperNFC.authNFCCardDirectly(authData, timeout) }

    /**
     * Unlike authNFCCardDirectly, this takes no timeout.
     */
    override fun justAuthNfcDirectly(authData: PlugPagNFCAuthDirectly): Int =
        tryOrThrowsPlugPagException { wrapperNFC.justAuthNfcDirectly(authData) }

    override fun readNFCCardDirectly(cardData: PlugPagSimpleNFCData): PlugPagNFCResult =
        tryOrThrowsPlugPagException { wrapperNFC.readNFCCardDirectly(cardData) }

    override fun writeToNFCCardDirectly(cardData: PlugPagSimpleNFCData): Int =
        tryOrThrowsPlugPagException { wrapperNFC.writeToNFCCardDirectly(cardData) }

    /**
     * cardType and timeout pass through unchanged.
     */
    override fun detectNfcCardDirectly(cardType: Int, timeout: Int): PlugPagNFCInfosResultDirectly =
        tryOrThrowsPlugPagException { wrapperNFC.detectNfcCardDirectly(cardType, timeout) }

    override fun detectNfcRemoveDirectly(removeCard: PlugPagNFCDetectRemoveCard): Int =
        tryOrThrowsPlugPagException { wrapperNFC.detectNfcRemoveDirectly(removeCard) }

    override fun getNFCInfos(cardType: Int): PlugPagNFCInfosResult = tryOrThrowsPlugPagException { wrapperNFC.getNFCInfos(cardType) }

    /**
     * The command bytes and the expected dataLength pass straight through to wrapperNFC.
     */
    override fun apduCommand(command: ByteArray, dataLength: Int): PlugPagCmdExchangeResult =
        tryOrThrowsPlugPagException { wrapperNFC.apduCommand(command, dataLength) }

    /**
     * LED control shares the NFC sub-wrapper, as does beep.
     */
    override fun setLed(ledData: PlugPagLedData): Int = tryOrThrowsPlugPagException { wrapperNFC.setLed(ledData) }

    override fun beep(beepData: PlugPagBeepData): Int = tryOrThrowsPlugPagException { wrapperNFC.beep(beepData) }

    /**
     * Answered by the user-profile sub-wrapper.
     */
    override fun getUserData(): PlugPagUserDataResult = tryOrThrowsPlugPagException { wrapperUserProfile.getUserData() }

    /**
     * A print result goes to the printer listener set with setPrinterListener, if any.
     */
    override fun printFromFile(printerData: PlugPagPrinterData): PlugPagPrintResult {
        // The listener is told only after the print call has returned a result.
        val result = tryOrThrowsPlugPagException { wrapperPrinter.printFromFile(printerData) }
        // A result code of 0 calls onSuccess, and any other code, for example 1, calls onError.
        // With no printer listener set, nobody is told.
        printerListener?.let { if (result.result == 0) it.onSuccess(result) else it.onError(result) }
        return result
    }

    /**
     * Handled by the system sub-wrapper.
     */
    override fun reboot() = tryOrThrowsPlugPagException { wrapperSystem.reboot() }

    override fun checkPermissionPlugPagService(): Boolean = tryOrThrowsPlugPagException { servicePagCommand.checkPermission() }

    /**
     * Passes the event listener that setEventListener most recently stored.
     */
    override fun abort(): PlugPagAbortResult = tryOrThrowsPlugPagException { servicePagCommand.abort(eventListener) }

    /**
     * Both listeners are handed to servicePagCommand, so this method does no success/error
     * dispatch of its own as printFromFile does.
     */
    override fun reprintStablishmentReceipt(): PlugPagPrintResult = tryOrThrowsPlugPagException {
        servicePagCommand.reprintStablishmentReceipt(eventListener, printerListener)
    }

    override fun reprintCustomerReceipt(): PlugPagPrintResult = tryOrThrowsPlugPagException {
        servicePagCommand.reprintCustomerReceipt(eventListener, printerListener)
    }

    /**
     * Activation calls pass only the event listener, never the printer listener.
     */
    override fun initializeAndActivatePinpad(activationData: PlugPagActivationData): PlugPagInitializationResult =
        tryOrThrowsPlugPagException { servicePagCommand.initializeAndActivatePinpad(activationData, eventListener) }

    override fun initPagBankActivation(): PlugPagPagBankActivationResult =
        tryOrThrowsPlugPagException { servicePagCommand.initPagBankActivation(eventListener) }

    override fun deactivate(activationData: PlugPagActivationData): PlugPagInitializationResult =
        tryOrThrowsPlugPagException { servicePagCommand.deactivate(activationData, eventListener) }

    override fun doPayment(paymentData: PlugPagPaymentData): PlugPagTransactionResult = tryOrThrowsPlugPagException {
        // Also passes the current printer layout. The lambda stores the connection that
        // servicePagCommand hands back in paymentConnection.
        servicePagCommand.doPayment(paymentData, eventListener, printerListener, printerLayout) { paymentConnection = it }
    }

    override fun voidPayment(voidData: PlugPagVoidData): PlugPagTransactionResult = tryOrThrowsPlugPagException {
        // Takes the same listeners and layout as doPayment but stores no connection.
        servicePagCommand.voidPayment(voidData, eventListener, printerListener, printerLayout)
    }

    /**
     * With installmentType the result is a list of PlugPagInstallment objects. The overload below
     * returns plain strings.
     */
    override fun calculateInstallments(value: String, installmentType: Int): List<PlugPagInstallment> =
        tryOrThrowsPlugPagException { servicePagCommand.calculateInstallments(value, installmentType) }

    override fun calculateInstallments(value: String): Array<String> =
        tryOrThrowsPlugPagException { servicePagCommand.calculateInstallments(value) }

    override fun getLastApprovedTransaction(): PlugPagTransactionResult =
        tryOrThrowsPlugPagException { servicePagCommand.getLastApprovedTransaction() }

    /**
     * Sends the layout stored by setPlugPagCustomPrinterLayout along with the style.
     */
    override fun setStyleData(styleData: PlugPagStyleData): Boolean =
        tryOrThrowsPlugPagException { servicePagCommand.setStyleData(styleData, printerLayout) }

    override fun invalidateAuthentication() = tryOrThrowsPlugPagException { servicePagCommand.invalidateAuthentication() }

    /**
     * Reduces the service's answer to its isActivated flag.
     */
    override fun isAuthenticated(): Boolean = tryOrThrowsPlugPagException { servicePagCommand.isAuthenticated().isActivated }

    /**
     * Read from currentDevice, without a service call or tryOrThrowsPlugPagException.
     */
    override fun getSerialNumber(): String = currentDevice.serialNumber

    override fun getModel(): String = currentDevice.model

    /**
     * Affects later calls only. A call already running keeps the listener reference it was handed.
     */
    override fun setEventListener(listener: PlugPagEventListener) {
        eventListener = listener
    }

    override fun setPlugPagCustomPrinterLayout(plugPagCustomPrinterLayout: PlugPagCustomPrinterLayout) {
        // Read by doPayment, voidPayment and setStyleData.
        printerLayout = plugPagCustomPrinterLayout
    }

    override fun isServiceBusy(): Boolean = tryOrThrowsPlugPagException { servicePagCommand.isServiceBusy() }

    override fun setPrinterListener(listener: PlugPagPrinterListener) {
        // Read by printFromFile and by the reprint, payment, void and pre-authorization calls.
        printerListener = listener
    }

    override fun doPrintAction(action: Int, phoneNumber: String?) {
        // phoneNumber may be null. Any return value from the service is discarded.
        tryOrThrowsPlugPagException { servicePagCommand.doPrintAction(action, phoneNumber) }
    }

    /**
     * The listener is told through the print-action broadcast that BasePlugPag registered.
     */
    override fun setPrintActionListener(printListener: PlugPagPrintActionListener): PlugPagPrintActionResult {
        // Stored on the receiver before the service call, so it is in place once the call starts.
        // It stays set even if that call fails.
        PlugPagPrintActionReceiver.listener = printListener
        return tryOrThrowsPlugPagException { servicePagCommand.setPrintActionListener(eventListener) }
    }

    override fun sendReceiptSMS(smsData: PlugPagReceiptSMSData): Boolean =
        tryOrThrowsPlugPagException { servicePagCommand.sendReceiptSMS(smsData) }

    /**
     * Runs without tryOrThrowsPlugPagException, so anything the onboarding wrapper throws reaches
     * the caller unchanged.
     */
    override fun startOnBoarding() = wrapperOnBoarding.startOnBoarding()

    override fun updateRemoteConfig(): Int = tryOrThrowsPlugPagException { servicePagCommand.updateRemoteConfig() }

    /**
     * Passes null as the mode. The overload below passes the given mode.
     */
    override fun hasSoftwareCapability(operation: Int): Boolean =
        tryOrThrowsPlugPagException { servicePagCommand.hasSoftwareCapability(operation, null) }

    override fun hasSoftwareCapability(operation: Int, mode: Int): Boolean =
        tryOrThrowsPlugPagException { servicePagCommand.hasSoftwareCapability(operation, mode) }

    override fun getCardData(): PlugPagCardInfoResult = tryOrThrowsPlugPagException { servicePagCommand.getCardData() }

    override fun getPreAutoList(): PlugPagPreAutoQueryResult = tryOrThrowsPlugPagException { servicePagCommand.getPreAutoList() }

    override fun getKeyedInPreAutoData(plugPagPreAutoQueryData: PlugPagPreAutoQueryData): PlugPagTransactionResult =
        tryOrThrowsPlugPagException {
            // Pre-authorization calls all pass both the event listener and the printer listener.
            servicePagCommand.getKeyedInPreAutoData(plugPagPreAutoQueryData, eventListener, printerListener)
        }

    /**
     * Two overloads: this one takes keyed-in data, and the next takes PlugPagPreAutoData.
     */
    override fun doPreAutoCreate(plugPagPreAutoKeyingData: PlugPagPreAutoKeyingData): PlugPagTransactionResult =
        tryOrThrowsPlugPagException { servicePagCommand.doPreAutoCreate(plugPagPreAutoKeyingData, eventListener, printerListener) }

    override fun doPreAutoCreate(plugPagPreAutoData: PlugPagPreAutoData): PlugPagTransactionResult =
        tryOrThrowsPlugPagException { servicePagCommand.doPreAutoCreate(plugPagPreAutoData, eventListener, printerListener) }

    /**
     * Names the pre-authorization to cancel by host NSU and transaction code.
     */
    override fun doPreAutoCancel(hostNsu: String, transactionCode: String): PlugPagTransactionResult =
        tryOrThrowsPlugPagException { servicePagCommand.doPreAutoCancel(hostNsu, transactionCode, eventListener, printerListener) }

    override fun getPreAutoData(plugPagPreAutoData: PlugPagPreAutoQueryData): PlugPagTransactionResult =
        tryOrThrowsPlugPagException { servicePagCommand.getPreAutoData(plugPagPreAutoData, eventListener, printerListener) }

    override fun doEffectuatePreAuto(effectuatePreAutoData: PlugPagEffectuatePreAutoData): PlugPagTransactionResult =
        tryOrThrowsPlugPagException { servicePagCommand.doEffectuatePreAuto(effectuatePreAutoData, eventListener, printerListener) }

    /**
     * Takes one capability code and no mode, unlike hasSoftwareCapability.
     */
    override fun hasCapability(capability: Int): Boolean = tryOrThrowsPlugPagException { servicePagCommand.hasCapability(capability) }

    /**
     * Passes the event listener, as the other initialization calls do.
     */
    override fun initializeSubAcquirer(data: PlugPagSubAcquirerData): PlugPagInitializationResult =
        tryOrThrowsPlugPagException { servicePagCommand.initializeSubAcquirer(data, eventListener) }

    override fun invalidateSubAcquirer(): Boolean = tryOrThrowsPlugPagException { servicePagCommand.invalidateSubAcquirer() }

    override fun getSubAcquirerData(): PlugPagSubAcquirerResult = tryOrThrowsPlugPagException { servicePagCommand.getSubAcquirerData() }

    override fun hasSubAcquirer(): Boolean = tryOrThrowsPlugPagException { servicePagCommand.hasSubAcquirer() }

    /**
     * Deep-link changes go to wrapperDeepLink directly, so its exceptions are not routed through
     * tryOrThrowsPlugPagException.
     */
    override fun removeDeeplink(deeplink: DeepLink) = wrapperDeepLink.removeDeeplink(deeplink)

    override fun setDeeplink(deeplink: DeepLink, uri: String) = wrapperDeepLink.setDeeplink(deeplink, uri)
}
