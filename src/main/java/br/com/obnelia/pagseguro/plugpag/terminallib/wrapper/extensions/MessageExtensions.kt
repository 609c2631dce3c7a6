/*
 * Prepares an Intent for a service by stamping caller identification and a time under fixed extra
 * keys.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions

import android.content.Intent
import android.os.Message

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.TerminalServiceAppIdentification

/**
 * The Intent becomes the Message's obj, with arg1 and arg2 zero and no target Handler.
 */
fun Intent.buildMessage(command: Int): Message = Message.obtain(null, command, 0, 0, this)

internal fun Intent.putAppIdentification(appIdentification: TerminalServiceAppIdentification) {
    putExtra("AppBindedName", appIdentification.name)
    putExtra("AppBindedVersion", appIdentification.version)
    putExtra("AppWrapperVersion", appIdentification.wrapperVersion)
}

fun Intent.putCreationIntentTime() {
    putExtra("TimeServiceBinded", System.currentTimeMillis())
}
