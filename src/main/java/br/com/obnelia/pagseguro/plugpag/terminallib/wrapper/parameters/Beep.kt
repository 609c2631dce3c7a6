/*
 * Beep request pairing a frequency level with a duration.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.exceptions.TerminalLibException

data class Beep(val frequency: Frequency, val duration: Int) {

    init {
        // Any duration below 1 throws TerminalLibException, so no invalid Beep exists.
        if (duration <= 0) {
            throw TerminalLibException("Duration must be greater than 0")
        }
    }
}
