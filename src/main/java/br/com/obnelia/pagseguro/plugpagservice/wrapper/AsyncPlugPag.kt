/*
 * Implements the asynchronous versions of the pinpad operations. Each method wraps a synchronous
 * call in a lambda and hands it, together with the caller's listener, to the matching method of
 * asyncMethods. Most lambdas call servicePagCommand with the asynchronous flag set to true, and
 * the NFC and APDU lambdas call methods of the class itself. Payment, void, activation and
 * deactivation first store adapter listeners in the shared eventListener and printerListener
 * fields, and abort and the reprint methods then reuse whatever those fields hold.
 * getEventListener and getPrinterListener build those adapters, forwarding events to the caller's
 * typed listener.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

import android.content.Context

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
 * Abstract, so only a subclass can be created; the context and the optional metric callback are
 * passed unchanged to BasePlugPag.
 */
abstract class AsyncPlugPag (context: Context, metricListener: ((Any?) -> Unit)?) : BasePlugPag(context, metricListener) {

    /**
     * Delegates to asyncMethods; this class keeps no state of its own to clear here.
     */
    override fun disposeSubscriber() {
        asyncMethods.disposeSubscriber()
    }

    override fun asyncCalculateInstallments(saleValue: String, listener: PlugPagInstallmentsListener) {
        asyncMethods.asyncCalculateInstallments(listener) {
            // The lambda is not run here but handed to asyncMethods; the named isAsync flag
            // matches the positional true passed by the other commands.
            servicePagCommand.calculateInstallments(saleValue, isAsync = true)
        }
    }

    override fun asyncGetLastApprovedTransaction(listener: PlugPagLastTransactionListener) {
        asyncMethods.asyncGetLastApprovedTransaction(listener) {
            servicePagCommand.getLastApprovedTransaction(true)
        }
    }

    override fun asyncWriteNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener) {
        asyncMethods.asyncWriteNFC(listener) {
            // Like the APDU command, the NFC lambdas call members of this class directly instead
            // of going through servicePagCommand.
            writeToNFCCard(cardData)
        }
    }

    override fun asyncAbortNFC(listener: PlugPagAbortListener) {
        asyncMethods.asyncAbortNFC(listener) {
            abortNFC()
        }
    }

    override fun asyncReadNFC(cardData: PlugPagNearFieldCardData, listener: PlugPagNFCListener) {
        asyncMethods.asyncReadNFC(listener) {
            readFromNFCCard(cardData)
        }
    }

    // INICIALIZAÇÃO, ATIVAÇÃO E VERIFICAÇÃO
    override fun doAsyncInitializeAndActivatePinpad(activationData: PlugPagActivationData, listener: PlugPagActivationListener) {
        // Must be assigned before the lambda runs, because the lambda reads the eventListener
        // field when it is invoked rather than capturing a local copy.
        eventListener = getEventListener(listener)

        asyncMethods.doAsyncInitializeAndActivatePinpad(listener) {
            servicePagCommand.initializeAndActivatePinpad(activationData, eventListener, true)
        }
    }

    override fun asyncIsAuthenticated(isActivatedListener: PlugPagIsActivatedListener) {
        asyncMethods.asyncIsAuthenticated(isActivatedListener) {
            servicePagCommand.isAuthenticated(true)
        }
    }

    override fun asyncDeactivate(activationData: PlugPagActivationData, listener: PlugPagActivationListener) {
        eventListener = getEventListener(listener)

        asyncMethods.asyncDeactivate(listener) {
            servicePagCommand.deactivate(activationData, eventListener, true)
        }
    }

    // COMANDOS APDU
    override fun doAsyncApduCommand(command: ByteArray, dataLength: Int, listener: PlugPagAPDUCmdExchangeListener) {
        asyncMethods.asyncApduCommand(listener) {
            apduCommand(command, dataLength)
        }
    }

    // ESTILOS (CONFIGURAÇÕES DA IMPRESSORA)
    override fun asyncSetStyles(styleData: PlugPagStyleData, isSetStylesListener: PlugPagSetStylesListener) {
        asyncMethods.asyncSetStyle(isSetStylesListener) {
            servicePagCommand.setStyleData(styleData, printerLayout, true)
        }
    }

    // OPERAÇÕES
    override fun asyncAbort(listener: PlugPagAbortListener) {
        asyncMethods.asyncAbort(listener) {
            // Uses the eventListener left by the most recent payment, void, activation or
            // deactivation call; the listener argument is only passed to asyncMethods.
            servicePagCommand.abort(eventListener, true)
        }
    }

    override fun asyncReprintCustomerReceipt(listener: PlugPagPrinterListener) {
        asyncMethods.asyncReprintCustomerReceipt(listener) {
            // The given listener goes to asyncMethods, while print callbacks use the
            // printerListener field set by the last payment or void.
            servicePagCommand.reprintCustomerReceipt(eventListener, printerListener, true)
        }
    }

    override fun asyncReprintEstablishmentReceipt(listener: PlugPagPrinterListener) {
        asyncMethods.asyncReprintEstablishmentReceipt(listener) {
            servicePagCommand.reprintStablishmentReceipt(eventListener, printerListener, true)
        }
    }

    override fun doAsyncPayment(paymentData: PlugPagPaymentData, listener: PlugPagPaymentListener) {
        eventListener = getEventListener(listener)
        printerListener = getPrinterListener(listener)

        asyncMethods.doAsyncPayment(listener) {
            servicePagCommand.doPayment(paymentData, eventListener, printerListener, printerLayout, true) {
                // Stores the connection that doPayment hands back so other members of the class
                // can reach it.
                paymentConnection = it
            }
        }
    }

    override fun doAsyncVoidPayment(voidData: PlugPagVoidData, listener: PlugPagPaymentListener) {
        eventListener = getEventListener(listener)
        printerListener = getPrinterListener(listener)

        asyncMethods.doAsyncVoidPayment(listener) {
            servicePagCommand.voidPayment(voidData, eventListener, printerListener, printerLayout, true)
        }
    }

    /**
     * The type of T is checked at run time. A PlugPagPaymentListener receives onPaymentProgress,
     * and a PlugPagActivationListener receives onActivationProgress. Any other type only logs a
     * message, so its events are dropped. A listener that implements both interfaces receives only
     * payment progress, since that branch is tested first.
     */
    fun <T> getEventListener(listener: T): PlugPagEventListener {
        return  object: PlugPagEventListener {
            override fun onEvent(data: PlugPagEventData) {
                when (listener) {
                    is PlugPagPaymentListener -> (listener as PlugPagPaymentListener).onPaymentProgress(data)
                    is PlugPagActivationListener -> (listener as PlugPagActivationListener).onActivationProgress(data)
                    else -> { Logger.log("Listener type not found") }
                }
            }
        }
    }

    /**
     * Adapts print results to the payment listener, mapping onError to onPrinterError and
     * onSuccess to onPrinterSuccess with the result passed unchanged.
     */
    fun getPrinterListener(paymentListener: PlugPagPaymentListener): PlugPagPrinterListener = object : PlugPagPrinterListener {
        override fun onError(result: PlugPagPrintResult) {
            paymentListener.onPrinterError(result)
        }

        override fun onSuccess(result: PlugPagPrintResult) {
            paymentListener.onPrinterSuccess(result)
        }
    }
}
