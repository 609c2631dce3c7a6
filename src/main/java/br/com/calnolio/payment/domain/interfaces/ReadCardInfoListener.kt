package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Result

/**
 * Told when a card read starts, what it read, or why it failed; as the reader waits for the card
 * to leave after a read, it is also told to remove the card and that the card was removed.
 */
interface ReadCardInfoListener : InternalFlow.RemoveCardListener {
    fun onCardReading()

    fun onCardInfo(cardInfo: CardInfo)

    fun onError(result: Result)

    // A card read reports its failures through onError(Result); the removal wait reports none.
    override fun onError(error: Throwable) {}
}
