package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.connections

/**
 * Told of the progress messages the terminal service sends during an operation.
 */
interface TerminalLibEventListener {
    fun onEvent(data: TerminalLibEventData)
}
