package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagAPDUCmdExchangeListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagAbortListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagActivationListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagInstallmentsListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagIsActivatedListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagLastTransactionListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagNFCListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagPaymentListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.listeners.PlugPagSetStylesListener

/**
 * Interface to handle the asynchronous call of a PlugPag operation
 */
internal interface PlugPagAsyncContract {

    /**
     * Does the payment with the params [PlugPagPaymentListener] and the execution [operation]
     */
    fun doAsyncPayment(
        listener: PlugPagPaymentListener,
        operation: () -> Any?
    )

    /**
     * Does the void payment with the params [PlugPagPaymentListener] and the execution [operation]
     */
    fun doAsyncVoidPayment(
        listener: PlugPagPaymentListener,
        operation: () -> Any?
    )

    /**
     * Disposes the subscriber
     */
    fun disposeSubscriber()

    /**
     * Run the asynchronous [operation] for [asyncAbort]
     */
    fun asyncAbort(
        listener: PlugPagAbortListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncAbortNFC]
     */
    fun asyncAbortNFC(
        listener: PlugPagAbortListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncApduCommand]
     */
    fun asyncApduCommand(
        listener: PlugPagAPDUCmdExchangeListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncCalculateInstallments]
     */
    fun asyncCalculateInstallments(
        listener: PlugPagInstallmentsListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncCalculateInstallmentsWithTotalAmount]
     */
    fun asyncCalculateInstallmentsWithTotalAmount(
        listener: PlugPagInstallmentsListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncDeactivate]
     */
    fun asyncDeactivate(
        listener: PlugPagActivationListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncGetLastApprovedTransaction]
     */
    fun asyncGetLastApprovedTransaction(
        listener: PlugPagLastTransactionListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncIsAuthenticated]
     */
    fun asyncIsAuthenticated(
        isActivatedListener: PlugPagIsActivatedListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncReadNFC]
     */
    fun asyncReadNFC(
        listener: PlugPagNFCListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncReprintCustomerReceipt]
     */
    fun asyncReprintCustomerReceipt(
        listener: PlugPagPrinterListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncReprintEstablishmentReceipt]
     */
    fun asyncReprintEstablishmentReceipt(
        listener: PlugPagPrinterListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncSetStyle]
     */
    fun asyncSetStyle(
        listener: PlugPagSetStylesListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [asyncWriteNFC]
     */
    fun asyncWriteNFC(
        listener: PlugPagNFCListener,
        operation: () -> Any?
    )

    /**
     * Run the asynchronous [operation] for [doAsyncInitializeAndActivatePinpad]
     */
    fun doAsyncInitializeAndActivatePinpad(
        listener: PlugPagActivationListener,
        operation: () -> Any?
    )
}
