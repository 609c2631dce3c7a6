/*
 * Pulls an error code and message from any Throwable, with fixed fallbacks.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.exceptions.TerminalLibException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException

/**
 * Only the two wrapper exception types carry a code, and anything else reports "PP9999".
 */
internal fun Throwable.getErrorCodeOrUnknown(): String = when (this) {
    is PlugPagException -> errorCode
    is TerminalLibException -> errorCode
    else -> "PP9999"
}

internal fun Throwable.getMessageOrUnknown(): String = message ?: "Erro desconhecido"
