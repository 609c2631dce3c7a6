/*
 * Holds one beep's frequency level and duration, and validates both at construction. A
 * non-positive duration or a frequency outside 0 to 6 throws PlugPagException.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

/**
 * Classe de configuração de um beep.
 *
 * @param frequency nível de frequência do beep de 0 a 6, conforme [PlugPagBeepData.FREQUENCE_LEVEL_0]
 * @param duration duração do beep.
 *
 */
class PlugPagBeepData
@Throws(PlugPagException::class)
constructor(
    val frequency: Byte,
    val duration: Int
) {

    companion object {

        const val FREQUENCE_LEVEL_0: Byte = 0x00

        const val FREQUENCE_LEVEL_1: Byte = 0x01

        const val FREQUENCE_LEVEL_2: Byte = 0x02

        const val FREQUENCE_LEVEL_3: Byte = 0x03

        const val FREQUENCE_LEVEL_4: Byte = 0x04

        const val FREQUENCE_LEVEL_5: Byte = 0x05

        const val FREQUENCE_LEVEL_6: Byte = 0x06

        private const val MIN_FREQUENCY = 0

        private const val MIN_TIME = 0

        private const val MAX_FREQUENCY = 6

    }

    init {

        // A duration of 0 or less is rejected, while 1 is accepted.
        if (duration <= MIN_TIME) {
            throw PlugPagException("Duration must be greater than $MIN_TIME")
        }

        // MAX_FREQUENCY + 1 is 7, so 0 through 6 pass, matching the seven FREQUENCE_LEVEL
        // constants, while -1 and 7 are rejected.
        if (frequency < MIN_FREQUENCY || frequency >= MAX_FREQUENCY + 1) {
            throw PlugPagException("Frequency must be one of the BeepConstants")
        }

    }

}
