package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.Result

/** Told when a card read starts, what it read, or why it failed. */
interface ReadCardInfoListener {
    fun onCardReading()

    fun onCardInfo(cardInfo: CardInfo)

    fun onError(result: Result)
}
