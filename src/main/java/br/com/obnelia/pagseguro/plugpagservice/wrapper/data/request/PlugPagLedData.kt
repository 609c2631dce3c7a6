package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

/**
 * Classe de configuração de led.
 *
 * @param led Identificador do led que será alterado: [PlugPagLedData.LED_OFF], [PlugPagLedData.LED_RED],
 * [PlugPagLedData.LED_GREEN], [PlugPagLedData.LED_YELLOW] ou [PlugPagLedData.LED_BLUE].
 *
 */
class PlugPagLedData
@Throws(PlugPagException::class)
constructor(
    val led: Byte
) {

    companion object {

        /**
         * Apart from 0, the values are single bits 1, 2, 4 and 8.
         */
        const val LED_OFF: Byte = 0x00

        const val LED_RED: Byte = 0x01

        const val LED_GREEN: Byte = 0x02

        const val LED_YELLOW: Byte = 0x04

        const val LED_BLUE: Byte = 0x08

    }

    init {

        // Only these exact values pass, so combined bits such as 0x03 throw.
        if (!listOf(LED_BLUE, LED_YELLOW, LED_GREEN, LED_RED, LED_OFF).contains(led)) {
            throw PlugPagException("Led must be one of the LedConstants")
        }

    }

}
