/*
 * Callback for the progress events a running operation sends, each wrapped in a PlugPagEventData.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

interface PlugPagEventListener {
    fun onEvent(data: PlugPagEventData)
}
