/*
 * Abstract base for the PlugPag wrapper. It builds one app identification from the context and
 * passes it to every feature wrapper and to the service command. It also registers a broadcast
 * receiver for print actions, and unbindService tears these down. A flag guards the receiver
 * registration, so it happens once at construction. It happens again only after unbindService
 * clears the flag and a non-null payment connection is set.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context
import android.content.IntentFilter
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.exceptions.TerminalLibException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag.PlugPagAsyncMethods
import br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag.PlugPagObservables
import br.com.obnelia.pagseguro.plugpagservice.wrapper.connection.PlugPagServiceCommand
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.IWrapperDeeplink
import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.WrapperDeeplinkFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.device.Device
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.nfc.IWrapperNFC
import br.com.obnelia.pagseguro.plugpagservice.wrapper.nfc.WrapperNFCFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.onboarding.IWrapperOnboarding
import br.com.obnelia.pagseguro.plugpagservice.wrapper.onboarding.WrapperOnBoardingFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.printer.IWrapperPrinter
import br.com.obnelia.pagseguro.plugpagservice.wrapper.printer.WrapperPrinterFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.receivers.PlugPagPrintActionReceiver
import br.com.obnelia.pagseguro.plugpagservice.wrapper.serviceconnections.PaymentServiceConnection
import br.com.obnelia.pagseguro.plugpagservice.wrapper.system.IWrapperSystem
import br.com.obnelia.pagseguro.plugpagservice.wrapper.system.WrapperSystemFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile.IWrapperUserProfile
import br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile.PlugPagServiceUserProfile
import br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile.WrapperUserProfileFactory

abstract class BasePlugPag(
        val context: Context,
        metricListener: ((Any?) -> Unit)?
) : IPlugPagWrapper {
    /**
     * Stays null until a payment service is bound. While it is null, unbindService skips the
     * payment unbind. Binding it again after unbindService registers the print receiver again.
     */
    var paymentConnection: PaymentServiceConnection? = null
        set(value) {
            // The initializer stores null in the field directly, so this setter runs only on later
            // assignments. The flag checked in registerPrintActionReceiver makes repeated non-null
            // assignments register just once.
            field = value
            if (value != null) registerPrintActionReceiver()
        }
    internal var eventListener: PlugPagEventListener? = null
    internal var printerLayout: PlugPagCustomPrinterLayout? = null
    internal var printerListener: PlugPagPrinterListener? = null

    /**
     * Built on first access, not at construction.
     */
    val asyncMethods: PlugPagAsyncMethods by lazy { PlugPagAsyncMethods.create(PlugPagObservables()) }

    private val printActionReceiver = PlugPagPrintActionReceiver()
    private var printActionReceiverRegistered = false

    /**
     * This block must stay below printActionReceiver and its flag. Kotlin runs initializers in
     * declaration order, so placed earlier this block would see them uninitialized.
     */
    init {
        registerPrintActionReceiver()
    }

    private fun registerPrintActionReceiver() {
        if (printActionReceiverRegistered) return
        context.registerReceiver(printActionReceiver,
                IntentFilter("br.com.obnelia.pagseguro.plugpagservice.PRINT_LISTENER"))
        printActionReceiverRegistered = true
    }

    val appIdentification: PlugPagAppIdentification = PlugPagAppIdentification(context)

    val wrapperNFC: IWrapperNFC = WrapperNFCFactory.create(context, appIdentification)
    val wrapperUserProfile: IWrapperUserProfile = WrapperUserProfileFactory.create(context, appIdentification)
    val wrapperPrinter: IWrapperPrinter = WrapperPrinterFactory.create(context, appIdentification)
    val wrapperSystem: IWrapperSystem = WrapperSystemFactory.create(context, appIdentification)
    val wrapperOnBoarding: IWrapperOnboarding = WrapperOnBoardingFactory.create(context, appIdentification)
    val wrapperDeepLink: IWrapperDeeplink = WrapperDeeplinkFactory.create(context, appIdentification)

    /**
     * This is the only use of metricListener here; the constructor does not keep it as a property.
     */
    internal val servicePagCommand = PlugPagServiceCommand(context, metricListener, appIdentification)

    val currentDevice: Device = Device(context)

    /**
     * Runs the block and rethrows any Exception as a PlugPagException; Errors pass through
     * untouched. For example, IllegalStateException("timeout") becomes PlugPagException("timeout")
     * without its cause.
     */
    fun <R> tryOrThrowsPlugPagException(runBlock: () -> R): R {
        try {
            return runBlock()
        } catch (e: Exception) {
            val ex = when (e) {
                is PlugPagException -> e
                is TerminalLibException -> if (e.message != null) PlugPagException(e.message!!, e.errorCode) else PlugPagException(
                        "", e.errorCode
                )
                else ->
                    when {
                        // Unwraps exactly one level, so a PlugPagException nested deeper is not
                        // found here.
                        e.cause is PlugPagException -> e.cause!!
                        // With no usable message, the exception itself is handed to
                        // PlugPagException instead of an empty text.
                        e.message.isNullOrEmpty() -> PlugPagException(e)
                        else -> PlugPagException(e.message!!)
                    }
            }
            throw ex
        }
    }

    /**
     * Order: the user data service first, and only when the profile wrapper is the service-backed
     * type; then the payment connection; then the print receiver. Failures of the last two are
     * logged and swallowed.
     */
    override fun unbindService() {
        if (wrapperUserProfile is PlugPagServiceUserProfile) {
            wrapperUserProfile.unbindUserDataService()
        }
        try {
            paymentConnection?.let {
                context.unbindService(it)
            }
        } catch (exc: Exception) {
            Logger.log("Erro ao remover unbindService PaymentConnection")
        }
        try {
            // Cleared before unregistering, so a later non-null paymentConnection registers again
            // even when unregisterReceiver throws for a receiver that was not registered.
            printActionReceiverRegistered = false
            context.unregisterReceiver(printActionReceiver)
        } catch (exc: IllegalArgumentException) {
            Logger.log("Erro ao remover PlugPagPrintActionReceiver")
        }

    }
}
