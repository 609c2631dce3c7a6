/*
 * Runs a listener callback inside runBlocking, blocking the calling thread until the callback
 * returns, and publishes that scope in currentCoroutineScope so other code can reach it while the
 * callback runs.
 */
package br.com.calnolio.payment.domain.paymentflow.qrcode.listener

import br.com.calnolio.payment.domain.interfaces.InternalFlow.InternalPaymentFlowListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

import org.slf4j.Logger
import org.slf4j.LoggerFactory

var currentCoroutineScope: CoroutineScope? = null

val logger: Logger = LoggerFactory.getLogger("PaymentQRCodeFlowListener")

inline fun <R> InternalPaymentFlowListener.runCancellableListener(
    crossinline block: InternalPaymentFlowListener.() -> R
): R = runBlocking {
    logger.trace("runCancellableListener - init")
    // This is set before block() starts and is not reset afterwards.
    currentCoroutineScope = this
    block()
        .also { logger.trace("runCancellableListener - end") }
}
