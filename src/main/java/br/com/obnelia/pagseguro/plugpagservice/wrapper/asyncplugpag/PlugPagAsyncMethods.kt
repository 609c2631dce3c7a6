/*
 * Bridges blocking PlugPag operations to listener callbacks: each async method passes the caller's
 * operation lambda to PlugPagObservables.createSimpleObservable, subscribes, and sends the emitted
 * result to the listener's onSuccess and any stream error to onError. Every method stores the
 * returned Disposable in one shared field, so disposeSubscriber cancels only the subscription
 * started by the most recent call. The authentication check is the one method that inspects its
 * result, turning a not-activated answer into an error callback. Instances come from the
 * constructor or from the companion's create factory, both given the same observables source.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.asyncplugpag

import android.annotation.SuppressLint

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagActivationResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagCmdExchangeResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagInstallmentsResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagIsActivatedResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagLastTransactionResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPaymentResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrinterListener
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagSetStylesResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagVoidPaymentResult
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
 * Holds no per-operation state besides the last Disposable, so one instance can serve every
 * operation kind; the observables source decides how and where each operation actually runs.
 */
class PlugPagAsyncMethods(private val plugPagObservables: PlugPagObservables): PlugPagAsyncContract {
    /**
     * Overwritten by each async call, so after two calls only the second subscription is
     * referenced here; null until the first call.
     */
    private var subscribe: io.reactivex.disposables.Disposable? = null

    /**
     * The lint check on unused subscribe results is silenced here and on the other methods, since
     * the Disposable is kept through also instead of being returned.
     */
    @SuppressLint("CheckResult")
    override fun asyncAbort(listener: PlugPagAbortListener, operation: () -> PlugPagAbortResult) {
        // The operation is not invoked here; it runs when createSimpleObservable's stream executes
        // it, and its return value becomes the successData passed to the listener.
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ successData ->
                    listener.onSuccess(successData)
                }, { errorData ->
                    listener.onError(errorData)
                }).also { subscribe = it }
    }

    /**
     * Same subscribe-and-forward flow as asyncAbort, sharing its listener and result types, so a
     * caller tells the two apart only by the operation it supplies.
     */
    @SuppressLint("CheckResult")
    override fun asyncAbortNFC(listener: PlugPagAbortListener, operation: () -> PlugPagAbortResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ successData ->
                    listener.onSuccess(successData)
                }, { errorData ->
                    listener.onError(errorData)
                }).also { subscribe = it }
    }

    /**
     * Whatever PlugPagCmdExchangeResult the operation returns is forwarded unchanged; no status
     * inside it is checked before onSuccess.
     */
    @SuppressLint("CheckResult")
    override fun asyncApduCommand(listener: PlugPagAPDUCmdExchangeListener, operation: () -> PlugPagCmdExchangeResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ result ->
                    listener.onSuccess(result)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Successful installment results go straight to onSuccess even if they hold no entries; only a
     * stream error reaches onError.
     */
    @SuppressLint("CheckResult")
    override fun asyncCalculateInstallments(listener: PlugPagInstallmentsListener, operation: () -> PlugPagInstallmentsResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ result ->
                    listener.onSuccess(result)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Identical flow to asyncCalculateInstallments; any difference between the two comes only from
     * the operation the caller passes.
     */
    @SuppressLint("CheckResult")
    override fun asyncCalculateInstallmentsWithTotalAmount(listener: PlugPagInstallmentsListener, operation: () -> PlugPagInstallmentsResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ result ->
                    listener.onSuccess(result)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Reuses the activation listener, so deactivation outcomes arrive through the same onSuccess
     * and onError used for activation.
     */
    @SuppressLint("CheckResult")
    override fun asyncDeactivate(listener: PlugPagActivationListener, operation: () -> PlugPagActivationResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ result ->
                    listener.onSuccess(result)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * The last transaction result is passed on as emitted, without checking whether it holds a
     * transaction.
     */
    @SuppressLint("CheckResult")
    override fun asyncGetLastApprovedTransaction(listener: PlugPagLastTransactionListener, operation: () -> PlugPagLastTransactionResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ result ->
                    listener.onSuccess(result)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Unlike the other methods, a successful emission may still end in onError, depending on the
     * isActivated flag.
     */
    @SuppressLint("CheckResult")
    override fun asyncIsAuthenticated(isActivatedListener: PlugPagIsActivatedListener, operation: () -> PlugPagIsActivatedResult) {
        plugPagObservables
                .createSimpleObservable { operation() }
                .subscribe({ result ->
                    // A pinpad that is not activated is reported as an activation error
                    if(result.isActivated) {
                        isActivatedListener.onSuccess(result)
                    } else {
                        // Builds a fresh result instead of forwarding the emitted one, so its
                        // original message, nickname and serial number are dropped; the listener
                        // always sees the fixed activation message with both text fields empty.
                        val errorResult = PlugPagIsActivatedResult(
                                message = GENERIC_ACTIVATION_ERROR_MESSAGE,
                                isActivated = false,
                                nickname = "",
                                pinpadSerialNumber = ""
                        )

                        // Routed to the onError overload taking the result object, distinct from
                        // the onError used for stream errors below.
                        isActivatedListener.onError(errorResult)
                    }
                }, { error ->
                    isActivatedListener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Read results are forwarded unchanged; the listener type is shared with asyncWriteNFC.
     */
    @SuppressLint("CheckResult")
    override fun asyncReadNFC(listener: PlugPagNFCListener, operation: () -> PlugPagNFCResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ result ->
                    listener.onSuccess(result)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Customer and establishment reprints share one listener type, so the listener cannot tell
     * which receipt a result belongs to.
     */
    @SuppressLint("CheckResult")
    override fun asyncReprintCustomerReceipt(listener: PlugPagPrinterListener, operation: () -> PlugPagPrintResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ printResult ->
                    listener.onSuccess(printResult)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Same flow as asyncReprintCustomerReceipt with a different operation supplied by the caller.
     */
    @SuppressLint("CheckResult")
    override fun asyncReprintEstablishmentReceipt(listener: PlugPagPrinterListener, operation: () -> PlugPagPrintResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ printResult ->
                    listener.onSuccess(printResult)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Style results are passed on as emitted, with no check of their content.
     */
    @SuppressLint("CheckResult")
    override fun asyncSetStyle(listener: PlugPagSetStylesListener, operation: () -> PlugPagSetStylesResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ successData ->
                    listener.onSuccess(successData)
                }, { errorData ->
                    listener.onError(errorData)
                }).also { subscribe = it }
    }

    /**
     * Write results come back through the same NFC listener callbacks as reads.
     */
    @SuppressLint("CheckResult")
    override fun asyncWriteNFC(listener: PlugPagNFCListener, operation: () -> PlugPagNFCResult) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ result ->
                    listener.onSuccess(result)
                }, { error ->
                    listener.onError(error)
                }).also { subscribe = it }
    }

    /**
     * Cancels only the subscription from the latest async call; earlier ones are no longer
     * referenced and keep running. Safe to call before any call, since the field is then null.
     */
    override fun disposeSubscriber() {
        subscribe?.dispose()
    }

    /**
     * Activation flow matching asyncDeactivate, kept under the doAsync name used by the payment
     * methods.
     */
    @SuppressLint("CheckResult")
    override fun doAsyncInitializeAndActivatePinpad(
            listener: PlugPagActivationListener,
            operation: () -> PlugPagActivationResult
    ) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ successData ->
                    listener.onSuccess(successData)
                }, { errorData ->
                    listener.onError(errorData)
                })
                .also {
                    subscribe = it
                }
    }

    /**
     * A payment's outcome reaches the listener only through the stream, so disposing this
     * subscription also stops the listener from hearing the result.
     */
    @SuppressLint("CheckResult")
    override fun doAsyncPayment(
            listener: PlugPagPaymentListener,
            operation: () -> PlugPagPaymentResult
    ) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ paymentResult ->
                    listener.onSuccess(paymentResult)
                }, { error ->
                    listener.onError(error)
                })
                .also {
                    subscribe = it
                }
    }

    /**
     * The void result is passed to the payment listener's onSuccess, so both payments and voids
     * share one callback set.
     */
    @SuppressLint("CheckResult")
    override fun doAsyncVoidPayment(
            listener: PlugPagPaymentListener,
            operation: () -> PlugPagVoidPaymentResult
    ) {
        plugPagObservables.createSimpleObservable(operation)
                .subscribe({ successData ->
                    listener.onSuccess(successData)
                }, { errorData ->
                    listener.onError(errorData)
                })
                .also {
                    subscribe = it
                }
    }

    /**
     * Holds the fixed activation message and a factory that mirrors the public constructor.
     */
    companion object {
        /**
         * Shown to the listener whenever asyncIsAuthenticated receives a result with isActivated
         * false.
         */
        private const val GENERIC_ACTIVATION_ERROR_MESSAGE = "Erro ao ativar"
        private const val NO_STEPS_PRINTED = 0

        fun create(observables: PlugPagObservables): PlugPagAsyncMethods = PlugPagAsyncMethods(observables)
    }
}
