package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions

import android.content.Intent
import android.os.Message

/**
 * The same message, for callers that pass the intent as an argument.
 */
fun buildMessage(intent: Intent, command: Int): Message = intent.buildMessage(command)
