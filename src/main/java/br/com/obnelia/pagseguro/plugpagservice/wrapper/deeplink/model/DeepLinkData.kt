/*
 * Holds one deep-link request: the link, an optional intent URI and the requesting package.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.model

data class DeepLinkData(
    val deeplink : String,
    val intentUri : String = "",
    val requesterPackage : String,
)
