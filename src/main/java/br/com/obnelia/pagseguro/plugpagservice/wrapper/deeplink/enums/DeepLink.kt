/*
 * Lists the deep links this wrapper knows, each carrying its own name string.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.enums

enum class DeepLink(val deeplinkName : String) {
   SELL("Vender")
}
