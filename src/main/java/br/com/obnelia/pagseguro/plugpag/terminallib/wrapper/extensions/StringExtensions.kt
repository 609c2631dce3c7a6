/*
 * Cuts a string to at most max characters.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.extensions

import kotlin.math.min

/**
 * Shorter strings come back whole; a negative max throws.
 */
fun String.truncate(max: Int): String = substring(0, min(length, max))
