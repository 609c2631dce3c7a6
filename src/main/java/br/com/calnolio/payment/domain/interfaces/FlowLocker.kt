package br.com.calnolio.payment.domain.interfaces

/**
 * Parks the payment flow thread until the application answers. An unlock that comes before the
 * lock (an answer given from inside the listener) lets the lock return at once.
 */
interface FlowLocker {
    fun lock()

    fun unlock()
}
