/*
 * Holds an optional message and an event code that falls back to -2 when omitted.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

data class TerminalLibEventData(
        val message: String? = null,
        val eventCode: Int = DEFAULT_EVENT_CODE
) {

    private companion object {
        private const val DEFAULT_EVENT_CODE : Int = -2
    }

}
