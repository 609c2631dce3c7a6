/*
 * Declares the payment, activation, printing, pre-authorization, sub-acquirer and deeplink calls
 * of a wrapper, on top of the inherited NFC, user-profile, printer and system contracts.
 * BasePlugPag implements it but defines only unbindService among these members. Blocking calls
 * return result objects. Where a blocking counterpart is declared here, the listener-based call
 * takes the same input plus a listener and returns Unit. Only authNFCCardDirectly has a body here.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.enums.DeepLink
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
import br.com.obnelia.pagseguro.plugpagservice.wrapper.nfc.IWrapperNFC
import br.com.obnelia.pagseguro.plugpagservice.wrapper.printer.IWrapperPrinter
import br.com.obnelia.pagseguro.plugpagservice.wrapper.system.IWrapperSystem
import br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile.IWrapperUserProfile

/**
 * One facade over the NFC, user-profile, printer and system wrappers. Most blocking calls have an
 * async twin that reports through a listener instead of returning.
 */
interface IPlugPagWrapper: IWrapperNFC, IWrapperUserProfile, IWrapperPrinter, IWrapperSystem {

    fun checkPermissionPlugPagService() : Boolean

    /**
     * In BasePlugPag this releases the user-profile service, then the payment connection, then the
     * print receiver. The receiver flag is cleared before unregistering, so a later
     * paymentConnection assignment registers the receiver again even if unregistering threw.
     */
    fun unbindService()

    /**
     * Listener-based twin of doPayment. The result goes to the PlugPagPaymentListener instead of
     * being returned.
     */
    fun doAsyncPayment(data: PlugPagPaymentData, listener: PlugPagPaymentListener)

    /**
     * Twin of voidPayment. It shares the PlugPagPaymentListener type with doAsyncPayment.
     */
    fun doAsyncVoidPayment(data: PlugPagVoidData, listener: PlugPagPaymentListener)

    /**
     * Takes only the value, like the String-array overload of calculateInstallments, with no
     * installmentType.
     */
    fun asyncCalculateInstallments(value: String, listener: PlugPagInstallmentsListener)

    /**
     * Twin of getLastApprovedTransaction.
     */
    fun asyncGetLastApprovedTransaction(listener: PlugPagLastTransactionListener)

    /**
     * Twin of setStyleData, whose Boolean result arrives through the listener.
     */
    fun asyncSetStyles(data: PlugPagStyleData, isSetStylesListener: PlugPagSetStylesListener)

    /**
     * Twin of deactivate.
     */
    fun asyncDeactivate(activationData: PlugPagActivationData, listener: PlugPagActivationListener)

    /**
     * Read and write share both the PlugPagNFCListener type and the PlugPagNearFieldCardData
     * input.
     */
    fun asyncReadNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener)

    fun asyncWriteNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener)

    /**
     * Blocking; asyncAbort and asyncAbortNFC report through a PlugPagAbortListener instead.
     */
    fun abort() : PlugPagAbortResult

    fun reprintStablishmentReceipt() : PlugPagPrintResult

    fun reprintCustomerReceipt() : PlugPagPrintResult

    /**
     * Blocking counterpart of doAsyncInitializeAndActivatePinpad. deactivate returns the same
     * PlugPagInitializationResult type.
     */
    fun initializeAndActivatePinpad(activationData: PlugPagActivationData) : PlugPagInitializationResult

    /**
     * Unlike initializeAndActivatePinpad, this takes no activation data.
     */
    fun initPagBankActivation() : PlugPagPagBankActivationResult

    fun deactivate(data: PlugPagActivationData) : PlugPagInitializationResult

    fun doPayment(paymentData: PlugPagPaymentData) : PlugPagTransactionResult

    fun voidPayment(voidData: PlugPagVoidData) : PlugPagTransactionResult

    /**
     * Overload taking installmentType; returns structured installments, while the other overload
     * returns plain strings.
     */
    fun calculateInstallments(saleValue: String, installmentType: Int) : List<PlugPagInstallment>

    fun calculateInstallments(saleValue: String) : Array<String>

    fun getLastApprovedTransaction() : PlugPagTransactionResult

    fun setStyleData(styleData: PlugPagStyleData) : Boolean

    /**
     * Pairs with isAuthenticated and asyncIsAuthenticated, which report whether authentication is
     * still valid.
     */
    fun invalidateAuthentication()

    fun isAuthenticated() : Boolean

    fun asyncAbort(listener: PlugPagAbortListener)

    /**
     * Reports through a PlugPagAbortListener like asyncAbort. No blocking counterpart is declared
     * here.
     */
    fun asyncAbortNFC(listener: PlugPagAbortListener)

    fun asyncIsAuthenticated(isActivatedListener: PlugPagIsActivatedListener)

    fun doAsyncInitializeAndActivatePinpad(activationData: PlugPagActivationData, listener: PlugPagActivationListener)

    fun getSerialNumber() : String

    fun getModel() : String

    /**
     * Twin of reprintCustomerReceipt. The result goes to a PlugPagPrinterListener.
     */
    fun asyncReprintCustomerReceipt(listener: PlugPagPrinterListener)

    /**
     * Twin of reprintStablishmentReceipt.
     */
    fun asyncReprintEstablishmentReceipt(listener: PlugPagPrinterListener)

    fun setEventListener(listener: PlugPagEventListener)

    fun setPlugPagCustomPrinterLayout(plugPagCustomPrinterLayout: PlugPagCustomPrinterLayout)

    fun isServiceBusy() : Boolean

    /**
     * Has no blocking counterpart here. The buffer and command are passed as given, and the
     * response arrives through the callback.
     */
    fun doAsyncApduCommand(sendBuffer: ByteArray, command: Int, callback: PlugPagAPDUCmdExchangeListener)

    fun setPrinterListener(listener: PlugPagPrinterListener)

    /**
     * Kotlin overrides cannot redeclare defaults, so every implementation gets phoneNumber = null
     * from here.
     */
    fun doPrintAction(action : Int,phoneNumber: String? = null)

    /**
     * Unlike setPrinterListener, this returns a PlugPagPrintActionResult.
     */
    fun setPrintActionListener(printListener: PlugPagPrintActionListener) : PlugPagPrintActionResult

    fun sendReceiptSMS(smsData: PlugPagReceiptSMSData) : Boolean

    fun startOnBoarding()

    fun updateRemoteConfig() : Int

    /**
     * One-argument overload. The two-argument form also takes a mode.
     */
    fun hasSoftwareCapability(operation: Int) : Boolean

    /**
     * Overload that also takes a mode.
     */
    fun hasSoftwareCapability(operation: Int, mode: Int) : Boolean

    fun getCardData() : PlugPagCardInfoResult

    fun getPreAutoList() : PlugPagPreAutoQueryResult

    /**
     * Takes the same PlugPagPreAutoQueryData type as getPreAutoData.
     */
    fun getKeyedInPreAutoData(plugPagPreAutoQueryData: PlugPagPreAutoQueryData) : PlugPagTransactionResult

    /**
     * Overloaded with the PlugPagPreAutoData variant below; the argument type picks which one
     * runs.
     */
    fun doPreAutoCreate(plugPagPreAutoKeyingData: PlugPagPreAutoKeyingData) : PlugPagTransactionResult

    fun doPreAutoCreate(plugPagPreAutoData: PlugPagPreAutoData) : PlugPagTransactionResult

    /**
     * Cancels by the transaction id and code, passed as strings.
     */
    fun doPreAutoCancel(transactionId: String, transactionCode: String) : PlugPagTransactionResult

    fun getPreAutoData(plugPagPreAutoData: PlugPagPreAutoQueryData) : PlugPagTransactionResult

    fun doEffectuatePreAuto(effectuatePreAutoData: PlugPagEffectuatePreAutoData) : PlugPagTransactionResult

    fun hasCapability(capability: Int) : Boolean

    fun initializeSubAcquirer(data: PlugPagSubAcquirerData) : PlugPagInitializationResult

    fun invalidateSubAcquirer() : Boolean

    fun getSubAcquirerData() : PlugPagSubAcquirerResult

    /**
     * Counterpart of setDeeplink, and takes the same DeepLink key without a URI.
     */
    fun removeDeeplink(deeplink: DeepLink)

    fun setDeeplink(deeplink: DeepLink, uri: String)

    fun disposeSubscriber()

    /**
     * The qualified super call picks IWrapperNFC's default body for authNFCCardDirectly.
     */
    override fun authNFCCardDirectly(authData: PlugPagNFCAuth): Int = super<IWrapperNFC>.authNFCCardDirectly(authData)

    fun hasSubAcquirer(): Boolean
}
