/*
 * Read-only text with a size and an alignment. @JvmOverloads gives Java callers constructors that
 * leave out the trailing arguments, which then default to MEDIUM and LEFT.
 */
package br.com.calnolio.payment.domain.datamodel

import br.com.calnolio.payment.domain.enums.Alignment
import br.com.calnolio.payment.domain.enums.CustomizedTextSize
import br.com.calnolio.payment.domain.interfaces.CustomizedTextInterface

class CustomizedText @JvmOverloads constructor(
    override val text: String,
    override val textSize: CustomizedTextSize = CustomizedTextSize.MEDIUM,
    override val alignment: Alignment = Alignment.LEFT
) : CustomizedTextInterface
