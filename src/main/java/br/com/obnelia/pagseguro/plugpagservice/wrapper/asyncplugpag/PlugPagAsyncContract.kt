package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInstallmentsResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagIsActivatedResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagLastTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagSetStylesResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidPaymentResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagCmdExchangeResult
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
interface PlugPagAsyncContract {

    /**
     * Does the payment with the params [PlugPagPaymentListener] and the execution [operation]
     */
    fun doAsyncPayment(
        listener: PlugPagPaymentListener,
        operation: () -> PlugPagPaymentResult
    )

    /**
     * Does the void payment with the params [PlugPagPaymentListener] and the execution [operation]
     */
    fun doAsyncVoidPayment(
        listener: PlugPagPaymentListener,
        operation: () -> PlugPagVoidPaymentResult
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
        operation: () -> PlugPagAbortResult
    )

    /**
     * Run the asynchronous [operation] for [asyncAbortNFC]
     */
    fun asyncAbortNFC(
        listener: PlugPagAbortListener,
        operation: () -> PlugPagAbortResult
    )

    /**
     * Run the asynchronous [operation] for [asyncApduCommand]
     */
    fun asyncApduCommand(
        listener: PlugPagAPDUCmdExchangeListener,
        operation: () -> PlugPagCmdExchangeResult
    )

    /**
     * Run the asynchronous [operation] for [asyncCalculateInstallments]
     */
    fun asyncCalculateInstallments(
        listener: PlugPagInstallmentsListener,
        operation: () -> PlugPagInstallmentsResult
    )

    /**
     * Run the asynchronous [operation] for [asyncCalculateInstallmentsWithTotalAmount]
     */
    fun asyncCalculateInstallmentsWithTotalAmount(
        listener: PlugPagInstallmentsListener,
        operation: () -> PlugPagInstallmentsResult
    )

    /**
     * Run the asynchronous [operation] for [asyncDeactivate]
     */
    fun asyncDeactivate(
        listener: PlugPagActivationListener,
        operation: () -> PlugPagActivationResult
    )

    /**
     * Run the asynchronous [operation] for [asyncGetLastApprovedTransaction]
     */
    fun asyncGetLastApprovedTransaction(
        listener: PlugPagLastTransactionListener,
        operation: () -> PlugPagLastTransactionResult
    )

    /**
     * Run the asynchronous [operation] for [asyncIsAuthenticated]
     */
    fun asyncIsAuthenticated(
        isActivatedListener: PlugPagIsActivatedListener,
        operation: () -> PlugPagIsActivatedResult
    )

    /**
     * Run the asynchronous [operation] for [asyncReadNFC]
     */
    fun asyncReadNFC(
        listener: PlugPagNFCListener,
        operation: () -> PlugPagNFCResult
    )

    /**
     * Run the asynchronous [operation] for [asyncReprintCustomerReceipt]
     */
    fun asyncReprintCustomerReceipt(
        listener: PlugPagPrinterListener,
        operation: () -> PlugPagPrintResult
    )

    /**
     * Run the asynchronous [operation] for [asyncReprintEstablishmentReceipt]
     */
    fun asyncReprintEstablishmentReceipt(
        listener: PlugPagPrinterListener,
        operation: () -> PlugPagPrintResult
    )

    /**
     * Run the asynchronous [operation] for [asyncSetStyle]
     */
    fun asyncSetStyle(
        listener: PlugPagSetStylesListener,
        operation: () -> PlugPagSetStylesResult
    )

    /**
     * Run the asynchronous [operation] for [asyncWriteNFC]
     */
    fun asyncWriteNFC(
        listener: PlugPagNFCListener,
        operation: () -> PlugPagNFCResult
    )

    /**
     * Run the asynchronous [operation] for [doAsyncInitializeAndActivatePinpad]
     */
    fun doAsyncInitializeAndActivatePinpad(
        listener: PlugPagActivationListener,
        operation: () -> PlugPagActivationResult
    )
}
