/*
 * Contract for pairing a DeepLink with a target uri and for removing that pairing.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink

import br.com.obnelia.pagseguro.plugpagservice.wrapper.deeplink.enums.DeepLink

interface IWrapperDeeplink {
    fun removeDeeplink(deeplink: DeepLink)

    fun setDeeplink(deeplink: DeepLink, uri: String)
}
