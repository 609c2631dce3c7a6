/*
 * Hands a payment Result to the listener and blocks the calling thread until onResult has run on
 * the IO dispatcher, so exceptions from onResult surface in execute.
 */
package br.com.calnolio.pay.core.callbacks.paymentflowlistener

import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.interfaces.PaymentFlowListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class OnResultExecutor(private val paymentFlowListener: PaymentFlowListener) {

    fun execute(result: Result) {
        runBlocking(Dispatchers.IO) {
            paymentFlowListener.onResult(result)
        }
    }
}
