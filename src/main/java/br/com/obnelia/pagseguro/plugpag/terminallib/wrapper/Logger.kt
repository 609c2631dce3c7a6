/*
 * Accepts log calls with an optional tag, but both overload bodies are empty.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper

object Logger {
    private const val TAG = "[Wrapper]"

    fun log(message: String?, tag: String = TAG) {
    }

    fun log(message: String?, throwable: Throwable, tag: String = TAG) {
    }
}
