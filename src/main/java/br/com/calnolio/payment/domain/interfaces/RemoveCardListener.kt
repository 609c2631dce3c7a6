package br.com.calnolio.payment.domain.interfaces

/** The flow's card-removal listener, also told when no card was inserted at all. */
interface RemoveCardListener : InternalFlow.RemoveCardListener {
    fun noCardInserted()
}
