package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.enums.Alignment
import br.com.calnolio.payment.domain.enums.CustomizedTextSize

/** One line of text for the printer, with its size and alignment. */
interface CustomizedTextInterface {
    val text: String
    val textSize: CustomizedTextSize
    val alignment: Alignment
}
